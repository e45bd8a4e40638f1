/*
 * Publishes integer identifiers as public static fields that other code reads by name. The class
 * is abstract, has no instance state and serves only as a namespace. A static initializer fills
 * every field when the class is first initialized, so any read through the class sees the assigned
 * value rather than the int default of zero. Each value equals the field's hex suffix in decimal:
 * 0x7f030037 is 0x7f000000 (2130706432) plus 0x030037 (196663), which gives 2130903095. The fields
 * are not final, so they are not compile-time constants and cannot be used as switch case labels.
 */
package app.res;

public abstract class Attr
{
    /**
     * Declaration order differs from the assignment order below. Nothing depends on either order,
     * because no assignment reads another field.
     */
    public static int attr_7f0304ec;
    /**
     * Public and mutable: any code in the program can overwrite these after initialization, and
     * later reads would see the new number.
     */
    public static int attr_7f030301;
    public static int attr_7f03052c;
    public static int attr_7f030311;
    public static int attr_7f03056e;
    public static int attr_7f030322;
    public static int attr_7f030324;
    public static int attr_7f030325;
    public static int attr_7f030329;
    public static int attr_7f030333;
    public static int attr_7f030334;
    public static int attr_7f030339;
    public static int attr_7f03033b;
    public static int attr_7f03033e;
    public static int attr_7f030343;
    public static int attr_7f030345;
    public static int attr_7f030348;
    public static int attr_7f03034d;
    public static int attr_7f03034e;
    public static int attr_7f03034f;
    public static int attr_7f030368;
    public static int attr_7f030376;
    public static int attr_7f030379;
    public static int attr_7f03037a;
    public static int attr_7f03037c;
    public static int attr_7f03037d;
    public static int attr_7f03037e;
    public static int attr_7f03037f;
    public static int attr_7f030380;
    /**
     * The low 16 bits hold the entry within the 0x7f03 group; here 0x0037 is 55, the smallest
     * entry in the class.
     */
    public static int attr_7f030037;
    public static int attr_7f030384;
    public static int attr_7f030059;
    public static int attr_7f030385;
    public static int attr_7f03007b;
    public static int attr_7f030386;
    public static int attr_7f03007d;
    public static int attr_7f030388;
    public static int attr_7f03007f;
    public static int attr_7f030389;
    public static int attr_7f030080;
    public static int attr_7f03038c;
    public static int attr_7f0300c7;
    public static int attr_7f03039c;
    public static int attr_7f0300d6;
    public static int attr_7f0303a9;
    public static int attr_7f0300da;
    public static int attr_7f0303aa;
    public static int attr_7f0300fc;
    public static int attr_7f0303ad;
    public static int attr_7f030109;
    public static int attr_7f03040f;
    public static int attr_7f030118;
    public static int attr_7f03041a;
    public static int attr_7f03011a;
    public static int attr_7f03043c;
    public static int attr_7f030128;
    public static int attr_7f03043e;
    public static int attr_7f03012f;
    public static int attr_7f030456;
    public static int attr_7f030131;
    public static int attr_7f030457;
    public static int attr_7f030172;
    public static int attr_7f030458;
    public static int attr_7f0301a5;
    public static int attr_7f030459;
    public static int attr_7f0301c0;
    public static int attr_7f03045a;
    public static int attr_7f0301c1;
    public static int attr_7f03045b;
    public static int attr_7f0301c2;
    public static int attr_7f03045c;
    public static int attr_7f0301fa;
    public static int attr_7f03045d;
    public static int attr_7f03021a;
    public static int attr_7f03049e;
    public static int attr_7f03021d;
    public static int attr_7f0304af;
    public static int attr_7f030283;
    public static int attr_7f0304ca;
    public static int attr_7f030284;
    public static int attr_7f0304d9;

    /**
     * Runs once, under the JVM's class-initialization lock, before the first read of a static
     * field through this class completes; the assignments are sorted by value.
     */
    static 
    {
        // Every value in this block shares the base 0x7f030000, which is 2130903040; 2130903095
        // minus that base is 55, matching the suffix 0x37.
        attr_7f030037 = 2130903095;
        attr_7f030059 = 2130903129;
        attr_7f03007b = 2130903163;
        attr_7f03007d = 2130903165;
        attr_7f03007f = 2130903167;
        attr_7f030080 = 2130903168;
        attr_7f0300c7 = 2130903239;
        attr_7f0300d6 = 2130903254;
        attr_7f0300da = 2130903258;
        attr_7f0300fc = 2130903292;
        attr_7f030109 = 2130903305;
        attr_7f030118 = 2130903320;
        attr_7f03011a = 2130903322;
        attr_7f030128 = 2130903336;
        attr_7f03012f = 2130903343;
        attr_7f030131 = 2130903345;
        attr_7f030172 = 2130903410;
        attr_7f0301a5 = 2130903461;
        // Consecutive suffixes give consecutive values: 0x1c0, 0x1c1 and 0x1c2 are 448, 449 and
        // 450 past the base.
        attr_7f0301c0 = 2130903488;
        attr_7f0301c1 = 2130903489;
        attr_7f0301c2 = 2130903490;
        attr_7f0301fa = 2130903546;
        attr_7f03021a = 2130903578;
        attr_7f03021d = 2130903581;
        attr_7f030283 = 2130903683;
        attr_7f030284 = 2130903684;
        attr_7f030301 = 2130903809;
        attr_7f030311 = 2130903825;
        attr_7f030322 = 2130903842;
        attr_7f030324 = 2130903844;
        attr_7f030325 = 2130903845;
        attr_7f030329 = 2130903849;
        attr_7f030333 = 2130903859;
        attr_7f030334 = 2130903860;
        attr_7f030339 = 2130903865;
        attr_7f03033b = 2130903867;
        attr_7f03033e = 2130903870;
        attr_7f030343 = 2130903875;
        attr_7f030345 = 2130903877;
        attr_7f030348 = 2130903880;
        attr_7f03034d = 2130903885;
        attr_7f03034e = 2130903886;
        attr_7f03034f = 2130903887;
        attr_7f030368 = 2130903912;
        attr_7f030376 = 2130903926;
        attr_7f030379 = 2130903929;
        attr_7f03037a = 2130903930;
        attr_7f03037c = 2130903932;
        attr_7f03037d = 2130903933;
        attr_7f03037e = 2130903934;
        attr_7f03037f = 2130903935;
        attr_7f030380 = 2130903936;
        attr_7f030384 = 2130903940;
        attr_7f030385 = 2130903941;
        attr_7f030386 = 2130903942;
        attr_7f030388 = 2130903944;
        attr_7f030389 = 2130903945;
        attr_7f03038c = 2130903948;
        attr_7f03039c = 2130903964;
        attr_7f0303a9 = 2130903977;
        attr_7f0303aa = 2130903978;
        attr_7f0303ad = 2130903981;
        // The entry now passes 0x3ff: 0x40f is 1039, so 2130903040 plus 1039 is 2130904079, which
        // is 98 above the previous line's value because 0x3ad is 941.
        attr_7f03040f = 2130904079;
        attr_7f03041a = 2130904090;
        attr_7f03043c = 2130904124;
        attr_7f03043e = 2130904126;
        // Eight fields from 0x456 to 0x45d are contiguous, so their values run from 2130904150
        // through 2130904157 with no gaps.
        attr_7f030456 = 2130904150;
        attr_7f030457 = 2130904151;
        attr_7f030458 = 2130904152;
        attr_7f030459 = 2130904153;
        attr_7f03045a = 2130904154;
        attr_7f03045b = 2130904155;
        attr_7f03045c = 2130904156;
        attr_7f03045d = 2130904157;
        attr_7f03049e = 2130904222;
        attr_7f0304af = 2130904239;
        attr_7f0304ca = 2130904266;
        attr_7f0304d9 = 2130904281;
        attr_7f0304ec = 2130904300;
        attr_7f03052c = 2130904364;
        // Largest entry in the class: 0x56e is 1390, giving 2130903040 + 1390 = 2130904430.
        attr_7f03056e = 2130904430;
    }
}
