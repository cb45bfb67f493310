/* Stand-in for a TORNEBEX data server, which can't be reached from here.
   It listens on loopback at NetConnection.basePort plus each relative port
   given, and accepts and closes connections until it is stopped.
   Run: java -cp target/classes stubs/DataServer.java RELPORT... */

import TORNEBEX.NetConnection;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

public class DataServer
{
    public static void main( String[] args) throws IOException
    {
        for( String relPort : args) {
            ServerSocket server = new ServerSocket( NetConnection.basePort + Integer.parseInt( relPort),
                                                    50, InetAddress.getLoopbackAddress());
            System.out.println( "Listening at " + server.getLocalSocketAddress());
            new Thread( () -> {
                while( true) {
                    try {
                        server.accept().close();
                    } catch( IOException e) {
                        System.err.println( "DataServer: " + e);
                    }
                }
            }).start();
        }
    }
}
