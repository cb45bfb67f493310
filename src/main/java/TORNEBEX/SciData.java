package TORNEBEX;

import java.io.DataInput;
import java.io.IOException;
import java.io.Serializable;

/**
This class holds scientific data, such as scalar-, vector- or tensor- data,
each covering a specific time interval.
The time-interval is given in the form of a start :Epoch, and a time
interval between samples.
<p>
  This is the general interface to data objects of different kinds and sizes.
  Both the physical dimension of each component, and the number
  of components is specified with the data block.

  */


public class SciData implements Serializable 
{
    /* Automatically generated serialVersion */
    private static final long serialVersionUID = 3842949979638657018L;

  /** The scientific time series data are contained in a two-dimentional array,
      one array of samples per segment.
*/
   public float [][] data;


   public Epoch start[];
   public Epoch interval[];
   public Epoch [][] time;

   /** for each data segment a number of samples */
   public int [] samples;

   public int segments; // must be set correctly, defaults to zero
  private int vacantSegment; // for use with newSegment();
        
   public byte  rank;
   public byte  complete;
   public byte  dataType;
   public byte  dimension;
   public byte  category;
   /** the logical component count of the data. Eg. for a vector 
       3, for a tensor 9 etc. (not filled in by readSciData) */
   public int [] n;
   public byte  reduction;
      
   public byte  gapFill;
   public byte  mapType;
   public byte  pack;

   public int totNrSamples;

   // -- from DbDataInfo
   int units;
   int quantity;
   int scaleType;
   double scaleMin;
   double scaleMax;
   double samplingFreq;
   double filterFreq;

   String unitString;
   public String quantityString;
   String conversion;
      
   public int [][] map;
   public float [][] timeOffset;
   public float [][] timeWindow;

  // --  from DbCoordinateEntry --- begin
   public int referenceCoordinateSystem;
   public int coordinateSystem;
   /* last index is x',y',z' compared with x,y,z */
   public double rotationMatrix[][] = new double[3][3];  
   /* position */
   public double location[] = new double[3];             
   public double direction[] = new double[3];
  // --- from DbCoordinateEntry -- end
   public DataSource spec;
       
   // from header
   public String title;
   public String message;
   public String version;
   public int warning;

    public SciData()
    {
    }

    public SciData( int segment_count)
    {
        allocateSegments( segment_count);
    }

    public void allocateSegments( int segment_count)
    {
        segments = segment_count;
        vacantSegment = 0;
    
        data = new float[segments][];
        start = new Epoch[segments];
        interval =  new Epoch[segments];
        for( int i=0; i<segments; i++) {
            start[i] = new Epoch();
            interval[i] = new Epoch();
        }
        time  = new Epoch[segments][];
        samples = new int[segments];
    }

    public int newSegment( int nr_of_samples) 
    {
        int segment = vacantSegment;
        samples[segment] = nr_of_samples;
        time[segment] = new Epoch[nr_of_samples];
        for( int i=0; i<nr_of_samples; i++)
            time[segment][i] = new Epoch();
    
        int dataPerSample = (int)( Math.pow( 3, rank) + 0.5);
        data[segment] = new float[nr_of_samples*dataPerSample];
        vacantSegment++;

        return segment;
    }

    public int totalOfSamples()
    {
        int tot=0;
        for( int isegment=0; isegment<segments; isegment++) {
            tot += samples[isegment];
        }
        return tot;
    }

    public Epoch beginsAt() 
    {
        return start[0];
    }

    public Epoch endsAt() 
    {
        return Epoch.add( start[segments-1], Epoch.multiply( interval[segments-1], samples[segments-1]));
    }

    public Epoch span()  
    {
        return Epoch.subtract( endsAt(), beginsAt());
    }

    /** Read data from Database Clients data stream: the GetDataReply header,
    followed, if there are segments, by the DbDataInfo, an optional
    DbCoordinateEntry, the segment entries, optional time data and the data.

    @param in stream positioned at the start of a GetDataReply */

    public void readSciData( DataInput in) throws DbException, IOException
    {
       byte nc = 0;

	try {
	   // begin reading GetDataReply
	   in.readByte();                         // type
	   byte errorCode = in.readByte();
	   if ( errorCode > 0 ) {
	     throw new DbException( errorCode);
	   }
	   in.readShort();                        // reqid
	   in.readInt();                          // reqpid
	   
	   in.readShort();                        // stime dummy
	   in.readShort();                        // ms    dummy
	   in.readShort();                        // nf
	   in.readShort();                        // nc
	   in.readShort();                        // ie
	   in.readShort();                        // nmsg
	   in.readShort();                        // retn
	   in.skipBytes( 2);

	   rank = in.readByte();
	   complete = in.readByte();
	   dataType = in.readByte();
	   dimension = in.readByte();
	   category = in.readByte();
	   reduction = in.readByte();
	   gapFill = in.readByte();
	   mapType = in.readByte();
	   pack = in.readByte();
	   in.readByte();                         // reserved field
	   in.readByte();                         // reserved field
	   nc = in.readByte();                    // non-zero if a DbCoordinateEntry follows

	   segments = in.readInt();                   // nz
	   if ( segments < 0) {
	     throw new IOException( "Invalid segment count: " + segments);
	   }
	   totNrSamples = in.readInt();            // ntot
	   byte [] c_t = new byte[32];
	   in.readFully( c_t,0,32);               // title [ 32]
	   title = new String( c_t).split( "\0", 2)[0];   // up to the first zero byte, if any
	   byte [] c_m = new byte[64];
	   in.readFully( c_m, 0, 64);
	   message = new String( c_m).split( "\0", 2)[0];
   
	   byte [] c_v = new byte[32];            // version [ 32]
	   in.readFully( c_v, 0, 32);
	   version = new String( c_v).split( "\0", 2)[0];

	   warning          = in.readInt();      // warning
	   in.readInt();                          // reserved
	   in.readInt();                          // reserved
	   in.skipBytes( 72);                     // padding
	} catch( IOException e) {
	   System.err.println("Couldn't read GetDataReply");
	   throw e;
	}

   allocateSegments( segments);

   if ( segments!=0) {
      try {
	   // Begin readDbDataInfo 
           units = in.readByte();      // unit
           quantity = in.readByte();   // quantity
           scaleType      = in.readByte();             // scale
           in.skipBytes( 5);                          // dummy
           scaleMin = in.readDouble();               // scale_min
           scaleMax = in.readDouble();               // scale_max
           samplingFreq = in.readDouble();              // samplingfreq
           filterFreq = in.readDouble();              // filterfreq
            
           byte [] unitString = new byte[32];
           in.readFully( unitString, 0, 32);             // unit_string [ 32]
           this.unitString = new String( unitString).split( "\0", 2)[0];
	   byte [] quantString = new byte[32];
           in.readFully( quantString, 0, 32);            // quantity_string [ 32]
           
           if ( this.quantity == 0) {                    // if 0 use from server
               this.quantityString = new String( quantString).split( "\0", 2)[0];
           } else {                                      // else use internal
               this.quantityString = ProtocolCode.DbQuantityString( this.quantity);
           }

	   byte [] conversion = new byte[80];
       in.readFully(conversion, 0, 80);               // conversion [ 80 ]
	   this.conversion= new String(conversion).split( "\0", 2)[0];
	       
          in.skipBytes( 328);            // padding
      } catch( IOException e) {
        System.err.println("Couldn't read DbDataInfo");
        throw e;
      }
      if ( nc!=0) {      // read  DbCoordinateEntries
         try {
           referenceCoordinateSystem = in.readByte();
             
           coordinateSystem = in.readByte();
          
           in.skipBytes( 6);      // padding
           rotationMatrix[0][0] = in.readDouble();
           rotationMatrix[0][1] = in.readDouble();
           rotationMatrix[0][2] = in.readDouble();
           rotationMatrix[1][0] = in.readDouble();
           rotationMatrix[1][1] = in.readDouble();
           rotationMatrix[1][2] = in.readDouble();
           rotationMatrix[2][0] = in.readDouble();
           rotationMatrix[2][1] = in.readDouble();
           rotationMatrix[2][2] = in.readDouble();
           location[0] = in.readDouble();
           location[1] = in.readDouble();
           location[2] = in.readDouble();
           direction[0] = in.readDouble();
           direction[1] = in.readDouble();
           direction[2] = in.readDouble();
           in.skipBytes( 128);   // padding
         } catch( IOException e) {
           System.err.println("Couldn't read DbCoordinateEntry");
           throw e;
              }
   }
   
   try {
     int dataPerSample = (int)( Math.pow( 3, rank) + 0.5);
     for( int isegment=0; isegment<segments; isegment++) {
       start[isegment].s = in.readInt();   // Epoch of segment
       start[isegment].ns = in.readInt();   // Epoch of segment
       interval[isegment].s = in.readInt();   // Interval between samples
       interval[isegment].ns = in.readInt();   // Interval between samples
       samples[isegment] = in.readInt();   // Number of samples 
       if ( samples[isegment] < 0
            || (long)samples[isegment] * dataPerSample > Integer.MAX_VALUE) {
         throw new IOException( "Invalid sample count: " + samples[isegment]);
       }
       in.skipBytes( 44);   // padding
       newSegment( samples[isegment]);
     }

   } catch( IOException e) {
     System.err.println("Couldn't read DbDataSegmentEntry");
     throw e;
   }
   if ( pack == 1) {
      try {
         for( int isegment=0; isegment<segments; isegment++) {
            for( int isample=0; isample<samples[isegment]; isample++) {
               time[isegment][isample].s = in.readInt();
               time[isegment][isample].ns = in.readInt();
            }
         }
      } catch( IOException e) {
        System.err.println("Couldn't read Time Data");
        throw e;
      }
   }

  //  the actual data are read here....
   int elements = (int)( Math.pow( 3, rank) + 0.5);
   System.out.println( "elements: "+elements);

   try {
     for( int isegment=0; isegment<segments; isegment++) {
      for( int idata=0; idata<samples[isegment]*elements; idata++) {
        data[isegment][idata] = in.readFloat();
       }  
     }
   } catch( IOException e) {
      System.err.println("Couldn't read Data");
      throw e;
   }
           
       }
   }
}
