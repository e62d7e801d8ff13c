#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run by the pom in generate-sources:
# puts the classes of the AARs on the class paths, makes R with Debian's aapt from the app's,
# the stand-ins' and the AARs' resources, packs the resources and assets for Robolectric, and
# rewrites Glide 3's support-library names to androidx (as Gradle's Jetifier does).
set -euo pipefail
T=target
rm -rf $T/aar-x $T/generated-sources/r
res=() packages=()
for scope in main test; do
  [ $scope = main ] && out=$T/classes || out=$T/test-classes
  mkdir -p $out
  for aar in $T/aar/$scope/*.aar; do
    name=$(basename "$aar" .aar)
    [ $scope = test ] && [ -f $T/aar/main/$name.aar ] && continue
    d=$T/aar-x/$name
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d $out
    done
    [ $scope = main ] || continue
    if [ -d "$d/res" ]; then
      # aapt 1 knows no <id name="x"/>, aapt 2's short form.
      find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
      res+=(-S "$d/res")
    fi
    packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1))
  done
  rm -f $out/META-INF/MANIFEST.MF
done
packages+=(com.google.android.gms.ads)
mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res -S stubs/res "${res[@]}" -A src/main/assets \
  --custom-package com.mm.the_random_project --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J $T/generated-sources/r -F $T/app.apk
java -cp $T/tools/asm.jar:$T/tools/asm-commons.jar build/Jetify.java $T/tools/glide.jar $T/classes
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.apk
android_custom_package=com.mm.the_random_project
PROPS
