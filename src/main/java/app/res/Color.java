/*
 * Exposes integer identifiers through static fields of an abstract class that acts as a namespace
 * and is never instantiated. The static initializer assigns every field when the class
 * initializes, so a read through the class returns the assigned value rather than the int default
 * of zero. Each value is the decimal form of the field's hex suffix, and the shared base
 * 0x7f0f0000 equals 2131689472.
 */
package app.res;

public abstract class Color
{
    /**
     * Fields are declared out of value order, with 0x93 first and 0x20 later; readers use the
     * name, so position does not matter.
     */
    public static int color_7f0f0093;
    public static int color_7f0f0095;
    public static int color_7f0f0096;
    public static int color_7f0f0097;
    public static int color_7f0f0098;
    public static int color_7f0f0099;
    public static int color_7f0f009a;
    public static int color_7f0f009b;
    public static int color_7f0f009c;
    public static int color_7f0f009d;
    public static int color_7f0f009e;
    public static int color_7f0f009f;
    public static int color_7f0f00a0;
    public static int color_7f0f00a1;
    public static int color_7f0f00a3;
    public static int color_7f0f00a5;
    public static int color_7f0f00a9;
    public static int color_7f0f00aa;
    public static int color_7f0f00ab;
    public static int color_7f0f00ac;
    public static int color_7f0f00ad;
    public static int color_7f0f00ae;
    public static int color_7f0f00af;
    public static int color_7f0f00b0;
    public static int color_7f0f00b1;
    public static int color_7f0f00b2;
    /**
     * Smallest entry here: 0x20 is 32, so its value is 2131689504.
     */
    public static int color_7f0f0020;
    public static int color_7f0f00c4;
    public static int color_7f0f0021;
    public static int color_7f0f00d2;
    public static int color_7f0f0022;
    public static int color_7f0f002b;
    public static int color_7f0f002c;
    public static int color_7f0f002d;
    public static int color_7f0f002e;
    public static int color_7f0f0046;
    public static int color_7f0f0049;
    public static int color_7f0f0051;
    public static int color_7f0f0052;
    public static int color_7f0f0070;
    public static int color_7f0f0071;
    public static int color_7f0f0072;
    public static int color_7f0f007b;
    public static int color_7f0f007c;
    public static int color_7f0f007d;
    public static int color_7f0f0086;
    public static int color_7f0f0087;
    public static int color_7f0f0088;
    public static int color_7f0f0089;
    public static int color_7f0f008a;
    public static int color_7f0f008b;
    public static int color_7f0f008e;
    public static int color_7f0f008f;
    public static int color_7f0f0090;

    /**
     * Because these fields are not final, they are kept out of constant folding. Callers read the
     * current field value at run time instead of having a literal copied into their own code.
     */
    static 
    {
        // Worked example: 2131689504 minus the base 2131689472 leaves 32, which is 0x20, the
        // field's suffix.
        color_7f0f0020 = 2131689504;
        color_7f0f0021 = 2131689505;
        color_7f0f0022 = 2131689506;
        color_7f0f002b = 2131689515;
        color_7f0f002c = 2131689516;
        color_7f0f002d = 2131689517;
        color_7f0f002e = 2131689518;
        color_7f0f0046 = 2131689542;
        color_7f0f0049 = 2131689545;
        color_7f0f0051 = 2131689553;
        color_7f0f0052 = 2131689554;
        color_7f0f0070 = 2131689584;
        color_7f0f0071 = 2131689585;
        color_7f0f0072 = 2131689586;
        color_7f0f007b = 2131689595;
        color_7f0f007c = 2131689596;
        color_7f0f007d = 2131689597;
        color_7f0f0086 = 2131689606;
        color_7f0f0087 = 2131689607;
        color_7f0f0088 = 2131689608;
        color_7f0f0089 = 2131689609;
        color_7f0f008a = 2131689610;
        color_7f0f008b = 2131689611;
        color_7f0f008e = 2131689614;
        color_7f0f008f = 2131689615;
        color_7f0f0090 = 2131689616;
        // Runs of consecutive suffixes, 0x95 to 0xa1, give consecutive values from 2131689621 to
        // 2131689633. Gaps such as 0x94 and 0xa2 simply have no field.
        color_7f0f0093 = 2131689619;
        color_7f0f0095 = 2131689621;
        color_7f0f0096 = 2131689622;
        color_7f0f0097 = 2131689623;
        color_7f0f0098 = 2131689624;
        color_7f0f0099 = 2131689625;
        color_7f0f009a = 2131689626;
        color_7f0f009b = 2131689627;
        color_7f0f009c = 2131689628;
        color_7f0f009d = 2131689629;
        color_7f0f009e = 2131689630;
        color_7f0f009f = 2131689631;
        color_7f0f00a0 = 2131689632;
        color_7f0f00a1 = 2131689633;
        color_7f0f00a3 = 2131689635;
        color_7f0f00a5 = 2131689637;
        color_7f0f00a9 = 2131689641;
        color_7f0f00aa = 2131689642;
        color_7f0f00ab = 2131689643;
        color_7f0f00ac = 2131689644;
        color_7f0f00ad = 2131689645;
        color_7f0f00ae = 2131689646;
        color_7f0f00af = 2131689647;
        color_7f0f00b0 = 2131689648;
        color_7f0f00b1 = 2131689649;
        color_7f0f00b2 = 2131689650;
        // 0xc4 is 196 past the base; nothing between 0xb2 and 0xc4 has a field.
        color_7f0f00c4 = 2131689668;
        // Largest entry: 0xd2 is 210, and 2131689472 + 210 = 2131689682.
        color_7f0f00d2 = 2131689682;
    }
}
