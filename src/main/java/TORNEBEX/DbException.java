package TORNEBEX;

/** Thrown when a server's reply carries an error code above zero. */
public class DbException extends Exception
{
    private static final long serialVersionUID = 1L;

    public DbException( byte errorCode)
    {
        super( "Server replied with error code " + errorCode);
    }
}
