/*
 * Stores integer identifiers in mutable static fields of an abstract class that is not
 * instantiated, and its static initializer fills them when the class is first initialized. Each
 * value is the base 0x7f0b0000 (2131427328) plus the entry in the field's low 16 bits; for
 * example, 0x24 is 36, giving 2131427364. The class has no methods, so readers only fetch fields.
 */
package app.res;

public abstract class Layout
{
    /**
     * Declarations start mid-range at 0x61, while the first assignment below is 0x24. The two
     * lists are ordered differently but cover the same fields.
     */
    public static int layout_7f0b0061;
    public static int layout_7f0b0063;
    public static int layout_7f0b0064;
    public static int layout_7f0b006a;
    public static int layout_7f0b006b;
    public static int layout_7f0b006c;
    public static int layout_7f0b006d;
    public static int layout_7f0b0024;
    public static int layout_7f0b0028;
    public static int layout_7f0b0029;
    public static int layout_7f0b002b;
    public static int layout_7f0b002c;
    public static int layout_7f0b002d;
    public static int layout_7f0b002e;
    public static int layout_7f0b002f;
    public static int layout_7f0b0030;
    public static int layout_7f0b0031;
    public static int layout_7f0b0032;
    public static int layout_7f0b003b;
    public static int layout_7f0b003c;
    public static int layout_7f0b0045;
    public static int layout_7f0b0046;
    public static int layout_7f0b0047;
    public static int layout_7f0b0049;
    public static int layout_7f0b004a;
    public static int layout_7f0b004b;
    public static int layout_7f0b0054;
    public static int layout_7f0b0055;
    public static int layout_7f0b0056;
    public static int layout_7f0b0058;
    public static int layout_7f0b005a;
    public static int layout_7f0b005d;
    public static int layout_7f0b005e;

    /**
     * Assigned in ascending value order; this block is the only place in the class where the
     * fields are set.
     */
    static 
    {
        layout_7f0b0024 = 2131427364;
        layout_7f0b0028 = 2131427368;
        layout_7f0b0029 = 2131427369;
        // After 0x29 the suffix skips 0x2a, so the values jump from 2131427369 to 2131427371.
        layout_7f0b002b = 2131427371;
        layout_7f0b002c = 2131427372;
        layout_7f0b002d = 2131427373;
        layout_7f0b002e = 2131427374;
        layout_7f0b002f = 2131427375;
        layout_7f0b0030 = 2131427376;
        layout_7f0b0031 = 2131427377;
        layout_7f0b0032 = 2131427378;
        layout_7f0b003b = 2131427387;
        layout_7f0b003c = 2131427388;
        layout_7f0b0045 = 2131427397;
        layout_7f0b0046 = 2131427398;
        layout_7f0b0047 = 2131427399;
        layout_7f0b0049 = 2131427401;
        layout_7f0b004a = 2131427402;
        layout_7f0b004b = 2131427403;
        layout_7f0b0054 = 2131427412;
        layout_7f0b0055 = 2131427413;
        layout_7f0b0056 = 2131427414;
        layout_7f0b0058 = 2131427416;
        layout_7f0b005a = 2131427418;
        layout_7f0b005d = 2131427421;
        layout_7f0b005e = 2131427422;
        layout_7f0b0061 = 2131427425;
        layout_7f0b0063 = 2131427427;
        layout_7f0b0064 = 2131427428;
        layout_7f0b006a = 2131427434;
        layout_7f0b006b = 2131427435;
        layout_7f0b006c = 2131427436;
        // 0x6d is 109, the largest entry, so 2131427328 plus 109 gives 2131427437.
        layout_7f0b006d = 2131427437;
    }
}
