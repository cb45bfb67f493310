package TORNEBEX;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

/** A TCP connection to a TORNEBEX server, at basePort plus a relative port. */
public class NetConnection
{
    /** the port of relative port 0 */
    public final static int basePort = 41200;

    private Socket socket;

    public NetConnection( String hostName, int relPort)
        throws UnknownHostException, IOException
    {
        socket = new Socket( hostName, basePort + relPort);
    }

    public void close()
    {
        try {
            socket.close();
        } catch( IOException e) {
            System.err.println("NetConnection: Couldn't close: " + e);
        }
    }
}
