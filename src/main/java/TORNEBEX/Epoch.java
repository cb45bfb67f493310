package TORNEBEX;

import java.io.Serializable;

/**
A point in time, or a duration, in whole seconds and nanoseconds.
Epochs made by add, subtract and multiply keep 0 <= ns < 1,000,000,000.
*/
public class Epoch implements Serializable
{
    private static final long serialVersionUID = 1L;

    static final long nsPerSecond = 1000000000L;

    public int s;
    public int ns;

    /** @return a new Epoch a + b; a and b stay as they are */
    public static Epoch add( Epoch a, Epoch b)
    {
        return normalized( (long)a.s + b.s, (long)a.ns + b.ns);
    }

    /** @return a new Epoch a - b; a and b stay as they are */
    public static Epoch subtract( Epoch a, Epoch b)
    {
        return normalized( (long)a.s - b.s, (long)a.ns - b.ns);
    }

    /** @return a new Epoch a * n; a stays as it is */
    public static Epoch multiply( Epoch a, int n)
    {
        return normalized( (long)a.s * n, (long)a.ns * n);
    }

    private static Epoch normalized( long s, long ns)
    {
        Epoch result = new Epoch();
        result.s = (int)( s + Math.floorDiv( ns, nsPerSecond));
        result.ns = (int)Math.floorMod( ns, nsPerSecond);
        return result;
    }
}
