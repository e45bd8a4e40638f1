/*
 * Holds four integer identifiers that the static initializer sets when the class is first
 * initialized; each value is the decimal form of its field's hex suffix.
 */
package app.res;

public abstract class Anim
{
    public static int anim_7f01001e;
    public static int anim_7f01001f;
    public static int anim_7f010020;
    public static int anim_7f010021;

    static 
    {
        anim_7f01001e = 2130771998;
        anim_7f01001f = 2130771999;
        anim_7f010020 = 2130772000;
        anim_7f010021 = 2130772001;
    }
}
