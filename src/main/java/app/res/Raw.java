/*
 * One identifier, 2131558400, whose low 16 bits are zero.
 */
package app.res;

public abstract class Raw
{
    public static int raw_7f0d0000;

    static 
    {
        raw_7f0d0000 = 2131558400;
    }
}
