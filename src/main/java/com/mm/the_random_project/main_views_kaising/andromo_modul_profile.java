package com.mm.the_random_project.main_views_kaising;

/**
 * One app profile of the side pane, the categories strip and the more-apps screen.
 */
public class andromo_modul_profile {
    private String name;
    private String imageUrl;
    private String packageId;

    public andromo_modul_profile(String name, String imageUrl, String packageId) {
        this.name = name;
        this.imageUrl = imageUrl;
        this.packageId = packageId;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPackageId() {
        return packageId;
    }
}
