/*
 * Checks Network.scan against real listening sockets. Two loopback listeners at relative ports 2
 * and 5 stand in for servers, and the stubs hosts file points every known host name at them. The
 * expected Vector therefore holds, for each host in order, the name with port 2 and then the name
 * with port 5.
 */
package TORNEBEX;

import static org.junit.jupiter.api.Assertions.*;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Vector;
import org.junit.jupiter.api.Test;

/** Runs with stubs/hosts, which maps the known host names to this machine. */
class NetworkTest
{
    @Test
    void scanFindsEachListeningRelativePortOfEachHost() throws Exception
    {
        try ( ServerSocket two = listen( 2); ServerSocket five = listen( 5)) {
            Vector expected = new Vector();
            for( String host : Network.known_dbhHostNames) {
                expected.add( host);
                expected.add( 2);
                expected.add( host);
                expected.add( 5);
            }
            assertEquals( expected, new Network().scan());
        }
        // The listeners are already closed here, and a name missing from the hosts file must make
        // pingHost return false rather than throw.
        assertFalse( Network.pingHost( "unknown.example", 2));
    }

    static ServerSocket listen( int relPort) throws Exception
    {
        // The backlog of 50 only serves to pass the loopback address.
        return new ServerSocket( NetConnection.basePort + relPort, 50, InetAddress.getLoopbackAddress());
    }
}
