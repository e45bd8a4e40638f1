/*
 * Provides integer identifiers as public static fields of an abstract holder class, set by a
 * static initializer the first time the class is initialized. Each value is the decimal form of
 * the field's hex suffix, and the shared base 0x7f100000 is 2131755008. Because the fields are not
 * final, code that compares against them must use if-else chains rather than switch case labels.
 */
package app.res;

public abstract class Id
{
    /**
     * Declaration order is unsorted, and even the assignment block below places 0x48c before
     * 0x488. Neither order affects the result, because each assignment is an independent literal.
     */
    public static int id_7f100472;
    public static int id_7f10047a;
    public static int id_7f100486;
    public static int id_7f10048c;
    public static int id_7f100488;
    public static int id_7f10048d;
    public static int id_7f100492;
    public static int id_7f100493;
    public static int id_7f100494;
    public static int id_7f100496;
    public static int id_7f100499;
    public static int id_7f10049a;
    public static int id_7f10049b;
    public static int id_7f1004b3;
    public static int id_7f1004b4;
    public static int id_7f1004be;
    public static int id_7f1004bf;
    public static int id_7f1004c0;
    public static int id_7f1004d6;
    public static int id_7f1004de;
    public static int id_7f1004e2;
    public static int id_7f100143;
    public static int id_7f100194;
    public static int id_7f1001ff;
    public static int id_7f100209;
    public static int id_7f10024c;
    public static int id_7f100392;
    public static int id_7f100393;
    public static int id_7f100394;
    public static int id_7f100395;
    public static int id_7f100396;
    public static int id_7f100397;
    public static int id_7f100398;
    public static int id_7f10039a;
    public static int id_7f10039b;
    public static int id_7f10039c;
    public static int id_7f1003ad;
    public static int id_7f1003dd;
    public static int id_7f1003e0;
    public static int id_7f100401;
    public static int id_7f10040c;
    public static int id_7f10040e;
    public static int id_7f10042a;
    public static int id_7f10043e;
    public static int id_7f100440;
    public static int id_7f100443;
    public static int id_7f100471;

    static 
    {
        // 0x143 is 323, and 2131755008 + 323 = 2131755331, the smallest id here.
        id_7f100143 = 2131755331;
        id_7f100194 = 2131755412;
        id_7f1001ff = 2131755519;
        id_7f100209 = 2131755529;
        id_7f10024c = 2131755596;
        id_7f100392 = 2131755922;
        id_7f100393 = 2131755923;
        id_7f100394 = 2131755924;
        id_7f100395 = 2131755925;
        id_7f100396 = 2131755926;
        id_7f100397 = 2131755927;
        id_7f100398 = 2131755928;
        id_7f10039a = 2131755930;
        id_7f10039b = 2131755931;
        id_7f10039c = 2131755932;
        id_7f1003ad = 2131755949;
        id_7f1003dd = 2131755997;
        // 0x3e0 is 992, which brings the sum to exactly 2131756000.
        id_7f1003e0 = 2131756000;
        id_7f100401 = 2131756033;
        id_7f10040c = 2131756044;
        id_7f10040e = 2131756046;
        id_7f10042a = 2131756074;
        id_7f10043e = 2131756094;
        id_7f100440 = 2131756096;
        id_7f100443 = 2131756099;
        id_7f100471 = 2131756145;
        id_7f100472 = 2131756146;
        id_7f10047a = 2131756154;
        id_7f100486 = 2131756166;
        // This line comes ahead of 0x488, out of value order. 0x48c is 1164 past the base, giving
        // 2131756172, which is four above the next line's 2131756168.
        id_7f10048c = 2131756172;
        id_7f100488 = 2131756168;
        id_7f10048d = 2131756173;
        id_7f100492 = 2131756178;
        id_7f100493 = 2131756179;
        id_7f100494 = 2131756180;
        id_7f100496 = 2131756182;
        id_7f100499 = 2131756185;
        id_7f10049a = 2131756186;
        id_7f10049b = 2131756187;
        id_7f1004b3 = 2131756211;
        id_7f1004b4 = 2131756212;
        id_7f1004be = 2131756222;
        id_7f1004bf = 2131756223;
        id_7f1004c0 = 2131756224;
        id_7f1004d6 = 2131756246;
        id_7f1004de = 2131756254;
        // Largest entry: 0x4e2 is 1250 past the base.
        id_7f1004e2 = 2131756258;
    }
}
