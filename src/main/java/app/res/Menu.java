/*
 * Three mutable integer identifiers set at class load; 0x2a (42) past the base 2131296256 gives
 * 2131296298.
 */
package app.res;

public abstract class Menu
{
    public static int menu_7f090002;
    public static int menu_7f09002a;
    public static int menu_7f090036;

    static 
    {
        menu_7f090002 = 2131296258;
        menu_7f09002a = 2131296298;
        menu_7f090036 = 2131296310;
    }
}
