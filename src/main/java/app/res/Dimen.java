/*
 * Defines thirteen integer identifiers as mutable statics that the static initializer fills once.
 * Each value is the base 0x7f070000 (2131165184) plus the suffix; for 0x10b that is 267, giving
 * 2131165451.
 */
package app.res;

public abstract class Dimen
{
    public static int dimen_7f0700ae;
    public static int dimen_7f0700b6;
    public static int dimen_7f0700c5;
    public static int dimen_7f0700ca;
    public static int dimen_7f0700dc;
    public static int dimen_7f0700de;
    public static int dimen_7f0700e7;
    public static int dimen_7f0700e8;
    public static int dimen_7f0700e9;
    public static int dimen_7f0700f2;
    public static int dimen_7f0700f5;
    public static int dimen_7f0700fb;
    public static int dimen_7f07010b;

    static 
    {
        // 0xae is 174, the smallest entry, so 2131165184 plus 174 is 2131165358.
        dimen_7f0700ae = 2131165358;
        dimen_7f0700b6 = 2131165366;
        dimen_7f0700c5 = 2131165381;
        dimen_7f0700ca = 2131165386;
        dimen_7f0700dc = 2131165404;
        dimen_7f0700de = 2131165406;
        dimen_7f0700e7 = 2131165415;
        dimen_7f0700e8 = 2131165416;
        dimen_7f0700e9 = 2131165417;
        dimen_7f0700f2 = 2131165426;
        dimen_7f0700f5 = 2131165429;
        dimen_7f0700fb = 2131165435;
        dimen_7f07010b = 2131165451;
    }
}
