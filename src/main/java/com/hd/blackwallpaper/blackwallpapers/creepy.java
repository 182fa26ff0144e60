package com.hd.blackwallpaper.blackwallpapers;

/**
 * The remote config, stored as JSON under "vermont" and in the database under "deciding".
 */
public class creepy {
    public long holds;
    public long machinery;
    public long iraq;
    public long postponed;
    public long zaafir;
    public String effort;
    public String incredibly;
    public String jatin;
    public String patent;
    public String victim11;
    public String victim12;
    public String victim21;
    public String victim22;
    public String victim31;
    public String victim32;
    public String victim41;
    public String victim42;
}
