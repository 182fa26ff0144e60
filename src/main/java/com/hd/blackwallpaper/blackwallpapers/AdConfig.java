/*
 * Parses one comma-separated ad rule of eight or more fields into counts, an ad type and a
 * placement. When the text is too short or fails its checks, every field is set to zero or an
 * empty string instead.
 */
package com.hd.blackwallpaper.blackwallpapers;

@SuppressWarnings("unused")
public class AdConfig {
    long minCount;
    long maxCount;
    long startCount;
    long endCount;
    long interval;
    long limit;
    String adType;
    String placement;

    /**
     * Accepts anything Long.parseLong accepts, so "-3" counts as numeric while "" and "1.5" do
     * not.
     */
    public boolean isNumeric(String str){
        try{
            Long.parseLong(str);
        }catch(NumberFormatException e){
            return false;
        }
        return true;
    }

    public AdConfig(String input) {
        String[] inputSplit = input.split(",");
        // Needs at least eight fields: "1,5,2,10,3,4,Admob,home" has exactly eight, and any fields
        // after the eighth are ignored.
        if (inputSplit.length > 7) {
            // Only the first three fields are checked as numbers; fields 3 and 4 are only checked
            // to be non-empty once spaces are removed.
            if (isNumeric(inputSplit[0].replace(" ", "")) && isNumeric(inputSplit[1].replace(" ", ""))
                    && isNumeric(inputSplit[2].replace(" ", "")) && !inputSplit[3].replace(" ","").equals("")
                    && !inputSplit[4].replace(" ", "").equals("")){
                minCount = Long.parseLong(inputSplit[0].replace(" ", ""));
                maxCount = Long.parseLong(inputSplit[1].replace(" ", ""));
                startCount = Long.parseLong(inputSplit[2].replace(" ", ""));
                endCount = Long.parseLong(inputSplit[3].replace(" ", ""));
                interval = Long.parseLong(inputSplit[4].replace(" ", ""));
                // Clamped to at least 1, so an interval of 0 or -2 is stored as 1.
                if (interval < 1) {
                    interval = 1;
                }
                limit = Long.parseLong(inputSplit[5].replace(" ", ""));
                // Spaces are removed and letters lower-cased, so " Admob" is stored as "admob".
                adType = inputSplit[6].replace(" ", "").toLowerCase();
                placement = inputSplit[7].replace(" ", "");

            } else {
                minCount = 0;
                maxCount = 0;
                startCount = 0;
                endCount = 0;
                interval = 0;
                limit = 0;
                adType = "";
                placement = "";
            }
        } else {
            minCount = 0;
            maxCount = 0;
            startCount = 0;
            endCount = 0;
            interval = 0;
            limit = 0;
            adType = "";
            placement = "";
        }
    }
}
