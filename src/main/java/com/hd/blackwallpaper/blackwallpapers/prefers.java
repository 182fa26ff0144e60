package com.hd.blackwallpaper.blackwallpapers;

/**
 * The database node: the config's level and the config itself.
 */
public class prefers {
    public long lively;
    public creepy deciding;
}
