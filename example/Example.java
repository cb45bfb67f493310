/* Example of the TORNEBEX library: scans for servers and, given the path of
   a file holding a GetDataReply as a server sends it, reads it into a SciData.
   Run: java -Djdk.net.hosts.file=stubs/hosts -cp target/classes example/Example.java [REPLY-FILE] */

import TORNEBEX.DbException;
import TORNEBEX.Epoch;
import TORNEBEX.Network;
import TORNEBEX.SciData;
import java.io.*;
import java.util.Arrays;
import java.util.Vector;

public class Example
{
    public static void main( String[] args) throws IOException
    {
        Vector servers = new Network().scan();
        for( int i=0; i<servers.size(); i+=2) {
            System.out.println( "Server found: " + servers.get( i) + ", relative port " + servers.get( i+1));
        }
        if ( args.length == 0) return;

        SciData sciData = new SciData();
        try ( DataInputStream in = new DataInputStream( new BufferedInputStream( new FileInputStream( args[0])))) {
            sciData.readSciData( in);
        } catch( DbException e) {
            System.out.println( "DbException: " + e.getMessage());
            return;
        }
        System.out.println( "title: " + sciData.title);
        System.out.println( "quantity: " + sciData.quantityString);
        System.out.println( "segments: " + sciData.segments + ", samples: " + sciData.totalOfSamples());
        if ( sciData.segments == 0) return;
        System.out.println( "begins at: " + text( sciData.beginsAt()));
        System.out.println( "ends at: " + text( sciData.endsAt()));
        System.out.println( "span: " + text( sciData.span()));
        int elements = (int)( Math.pow( 3, sciData.rank) + 0.5);
        System.out.println( "first sample: " + Arrays.toString( Arrays.copyOf( sciData.data[0], elements)));
    }

    static String text( Epoch epoch)
    {
        return epoch.s + " s " + epoch.ns + " ns";
    }
}
