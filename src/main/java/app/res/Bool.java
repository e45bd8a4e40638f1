/*
 * Holds fifteen integer identifiers as mutable static fields of an abstract class, filled by a
 * static initializer on first use. Each value equals its suffix in decimal against the base
 * 0x7f050000, which is 2131034112.
 */
package app.res;

public abstract class Bool
{
    public static int bool_7f05005a;
    public static int bool_7f05005e;
    public static int bool_7f05005f;
    public static int bool_7f050060;
    public static int bool_7f050061;
    public static int bool_7f050368;
    public static int bool_7f050369;
    public static int bool_7f05036a;
    public static int bool_7f05036b;
    public static int bool_7f05036c;
    public static int bool_7f050371;
    public static int bool_7f05038a;
    public static int bool_7f0503a5;
    public static int bool_7f0503a6;
    public static int bool_7f0503a9;

    static 
    {
        bool_7f05005a = 2131034202;
        bool_7f05005e = 2131034206;
        bool_7f05005f = 2131034207;
        bool_7f050060 = 2131034208;
        bool_7f050061 = 2131034209;
        // The suffix 0x368 is 872 entries past the base, so 2131034112 plus 872 gives 2131034984.
        bool_7f050368 = 2131034984;
        bool_7f050369 = 2131034985;
        bool_7f05036a = 2131034986;
        bool_7f05036b = 2131034987;
        bool_7f05036c = 2131034988;
        bool_7f050371 = 2131034993;
        bool_7f05038a = 2131035018;
        bool_7f0503a5 = 2131035045;
        bool_7f0503a6 = 2131035046;
        bool_7f0503a9 = 2131035049;
    }
}
