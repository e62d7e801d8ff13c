/*
 * Copies out of the jar named by the first argument each class file whose bytes contain
 * android/support/v4/app/, with every type name under that prefix moved to androidx/fragment/app/
 * by ASM's ClassRemapper. Each rewritten class is written under the folder named by the second
 * argument, at its entry's own path; other entries are skipped.
 */
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Writes the classes of a jar that use android.support.v4.app into a class folder, with those
 * names moved to androidx.fragment.app. Usage: java Jetify.java JAR DIR
 */
public class Jetify {
    public static void main(String[] args) throws Exception {
        Remapper remapper = new Remapper(Opcodes.ASM9) {
            @Override
            public String map(String name) {
                // The prefix is 23 characters long, so android/support/v4/app/Fragment becomes
                // androidx/fragment/app/Fragment; any other name passes unchanged.
                return name.startsWith("android/support/v4/app/")
                        ? "androidx/fragment/app/" + name.substring(23) : name;
            }
        };
        try (ZipFile jar = new ZipFile(args[0])) {
            for (Enumeration<? extends ZipEntry> e = jar.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                if (!entry.getName().endsWith(".class")) continue;
                byte[] bytes;
                try (InputStream in = jar.getInputStream(entry)) {
                    bytes = in.readAllBytes();
                }
                // ISO-8859-1 maps each byte to one char, so this is a plain byte search that skips
                // classes with no name to rewrite.
                if (!new String(bytes, "ISO-8859-1").contains("android/support/v4/app/")) continue;
                ClassWriter writer = new ClassWriter(0);
                new ClassReader(bytes).accept(new ClassRemapper(writer, remapper), 0);
                Path out = Path.of(args[1], entry.getName());
                Files.createDirectories(out.getParent());
                Files.write(out, writer.toByteArray());
            }
        }
    }
}
