package TORNEBEX;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Vector;

/**
This class is able to scan for TORNEBEX servers, and return a
Vector of
<ul>
<li>String: hostname</li>
<li>Integer: relative port number</li>
</ul>
of possible TORNEBEX servers.
*/
public class Network 
{
  /** list of known TORNEBEX hosts... */
  final static String [] known_dbhHostNames = {"server1.example",
					       "server2.example",
					       "server3.example",
					       "server4.example",
					       "server5.example"};

  /** what is the highest port that we trust for scanning */
  final static int highestRelPort = 16;


  /** scan for TORNEBEX servers, returns vector of existing server,
      together with relative port information
      
      NOTE: Best to run this method in its own thread

      @return Vector in with element 2*n   String name of host
                                    2*n+1 Integer with relative port number
      */
   public Vector scan(){

       Vector result = new Vector(5);

       for (int ih=0; ih<known_dbhHostNames.length; ih++){
	   for (int relport=0; relport<highestRelPort; relport++) {
	       System.out.println("Trying "+known_dbhHostNames[ih]+":"+relport);
	       if (pingHost(known_dbhHostNames[ih],relport)) {
		   result.addElement(known_dbhHostNames[ih]);
		   result.addElement(new Integer(relport));
	       }
	   }
       }
       return result;
  }

  static boolean pingHost(String hostName, int port) 
  {
    NetConnection connection;
    try {
      connection = new NetConnection(hostName, port);
    } catch (UnknownHostException e) {
      System.err.println("NetConnection: Unknown host: " + hostName);
      return false;
    } catch (IOException e) {
      System.err.println("NetConnection: Couldn't connect to: " 
			 + hostName);
      return false;
    }
    connection.close();
    return true;
  }

}
