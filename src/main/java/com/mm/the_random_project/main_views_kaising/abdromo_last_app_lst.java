/*
 * Supplies the fixed profile list. Each getApps call clears and refills one shared static list and
 * returns it, so repeated calls never duplicate entries.
 */
package com.mm.the_random_project.main_views_kaising;

import java.util.ArrayList;

public class abdromo_last_app_lst {
    static ArrayList<andromo_modul_profile> apps = new ArrayList<>();

    static public ArrayList<andromo_modul_profile> getApps(){
        apps.clear();
        apps.add(new andromo_modul_profile(" قحطان ", "", ""));
        apps.add(new andromo_modul_profile("ماريا قحطان ", "", ""));

        return apps;
    }
}
