/*
 * Holds eight integer identifiers assigned at class initialization; each value is the base
 * 0x7f020000 (2130837504) plus the suffix's low bits.
 */
package app.res;

public abstract class Drawable
{
    public static int drawable_7f02001f;
    public static int drawable_7f020020;
    public static int drawable_7f020021;
    public static int drawable_7f020022;
    public static int drawable_7f020024;
    public static int drawable_7f020025;
    public static int drawable_7f020026;
    public static int drawable_7f020027;

    static 
    {
        drawable_7f02001f = 2130837535;
        drawable_7f020020 = 2130837536;
        drawable_7f020021 = 2130837537;
        drawable_7f020022 = 2130837538;
        // No field exists for 0x23, so the values skip from 2130837538 to 2130837540.
        drawable_7f020024 = 2130837540;
        drawable_7f020025 = 2130837541;
        drawable_7f020026 = 2130837542;
        drawable_7f020027 = 2130837543;
    }
}
