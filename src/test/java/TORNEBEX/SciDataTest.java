/*
 * Tests SciData by writing a GetDataReply byte by byte with reply and reading it back through
 * readSciData. A second group of tests covers segments built in memory, span arithmetic on Epochs,
 * and a Java serialization round trip. reply must stay in step with the field order readSciData
 * expects. Every count and value it writes is derived from the segment index, so each assertion
 * can be traced back to a loop below.
 */
package TORNEBEX;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import org.junit.jupiter.api.Test;

class SciDataTest
{
    /** A GetDataReply as readSciData reads it: rank 1, a coordinate entry,
        time data and, for segments > 0, segment i holding 2+i samples. */
    static byte[] reply( int errorCode, int segments, int quantity) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream( bytes);
        // The second byte is the error code; any value above zero makes readSciData throw
        // DbException, as the code 7 test shows.
        out.writeByte( 0);
        out.writeByte( errorCode);
        out.write( new byte[22]);
        out.write( new byte[] {1, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 1}); // rank .. pack, nc
        out.writeInt( segments);
        out.writeInt( 0);
        // The title must come back whole even without a terminator, which proves the reader stops
        // at the field width.
        fixed( out, "Title that fills all of 32 bytes", 32);   // no zero byte
        fixed( out, "Message", 64);
        fixed( out, "v1", 32);
        out.write( new byte[84]);
        // With no segments the reply ends after the header, so nothing below is read.
        if ( segments == 0) return bytes.toByteArray();

        // The quantity code is stored as a signed byte, so -3 arrives as -3.
        out.write( new byte[] {0, (byte)quantity, 0, 0, 0, 0, 0, 0});
        out.write( new byte[32]);
        fixed( out, "nT", 32);
        // This name is used only when the quantity code is 0.
        fixed( out, "Server density", 32);
        fixed( out, "", 80);
        out.write( new byte[328]);

        out.write( new byte[8]);
        // Values 1 to 9 fill the rotation rows, so row 1 is 4, 5, 6; values 10 to 12 are the
        // location and 13 to 15 the direction.
        for( int i=0; i<15; i++) out.writeDouble( i+1);   // rotation, location, direction
        out.write( new byte[128]);

        // Segment i starts at (100+i) s, has an interval of 0.5 s and holds 2+i samples.
        for( int isegment=0; isegment<segments; isegment++) {
            out.writeInt( 100+isegment);
            out.writeInt( 0);
            out.writeInt( 0);
            out.writeInt( 500000000);
            out.writeInt( 2+isegment);
            out.write( new byte[44]);
        }
        for( int isegment=0; isegment<segments; isegment++) {
            for( int isample=0; isample<2+isegment; isample++) {
                out.writeInt( 100+isegment);
                // Sample 2 gets ns 1,000,000,000 and is not normalized, and test 294 expects it
                // kept as written.
                out.writeInt( isample*500000000);
            }
        }
        // At rank 1 each sample has 3 floats, so segment 0 takes values 0 to 5 and segment 1
        // begins at 6.
        int value = 0;
        for( int isegment=0; isegment<segments; isegment++) {
            for( int i=0; i<(2+isegment)*3; i++) out.writeFloat( value++);
        }
        return bytes.toByteArray();
    }

    static void fixed( DataOutputStream out, String text, int length) throws IOException
    {
        // copyOf pads with zero bytes up to length, or cuts the text off there.
        out.write( java.util.Arrays.copyOf( text.getBytes(), length));
    }

    static SciData read( byte[] reply) throws DbException, IOException
    {
        SciData sciData = new SciData();
        sciData.readSciData( new DataInputStream( new ByteArrayInputStream( reply)));
        return sciData;
    }

    @Test
    void readsReplyWithSegments() throws Exception
    {
        // Code 4 gives "Density" because names start at code 1.
        SciData sciData = read( reply( 0, 2, 4));

        assertEquals( "Title that fills all of 32 bytes", sciData.title);
        assertEquals( "Message", sciData.message);
        assertEquals( "v1", sciData.version);
        assertEquals( "Density", sciData.quantityString);
        assertArrayEquals( new double[] {4, 5, 6}, sciData.rotationMatrix[1]);
        assertArrayEquals( new double[] {10, 11, 12}, sciData.location);
        assertEquals( 101, sciData.start[1].s);
        assertEquals( 500000000, sciData.interval[1].ns);
        assertArrayEquals( new int[] {2, 3}, sciData.samples);
        assertEquals( 101, sciData.time[1][2].s);
        assertEquals( 1000000000, sciData.time[1][2].ns);
        assertArrayEquals( new float[] {6, 7, 8, 9, 10, 11, 12, 13, 14}, sciData.data[1]);
    }

    @Test
    void quantityNameComesFromServerOnlyForCodeZero() throws Exception
    {
        // trim drops the zero padding, since String.trim removes every character at or below a
        // space.
        assertEquals( "Server density", read( reply( 0, 1, 0)).quantityString.trim());
        assertEquals( "Unknown quantity -3", read( reply( 0, 1, -3)).quantityString);
    }

    @Test
    void errorCodeOrTruncatedReplyThrowsAndEmptyReplyReadsHeaderAlone() throws Exception
    {
        DbException e = assertThrows( DbException.class, () -> read( reply( 7, 0, 0)));
        assertTrue( e.getMessage().contains( "7"));
        byte[] full = reply( 0, 2, 4);
        // Losing the final byte must surface as EOFException rather than as a partly filled
        // SciData.
        assertThrows( EOFException.class, () -> read( java.util.Arrays.copyOf( full, full.length-1)));

        byte[] header = reply( 0, 0, 0);
        ByteArrayInputStream in = new ByteArrayInputStream( java.util.Arrays.copyOf( header, header.length+4));
        SciData sciData = new SciData();
        sciData.readSciData( new DataInputStream( in));
        assertEquals( 0, sciData.segments);
        // The 4 bytes still available show the header was read exactly, with nothing read past it.
        assertEquals( 4, in.available());
    }

    @Test
    void buildsSegmentsInMemory()
    {
        SciData sciData = new SciData( 2);
        sciData.rank = 1;
        // Indices follow call order, and 4 samples at rank 1 need 4 × 3 = 12 floats.
        assertEquals( 0, sciData.newSegment( 4));
        assertEquals( 1, sciData.newSegment( 2));
        assertEquals( 4, sciData.time[0].length);
        assertNotNull( sciData.time[0][3]);
        assertEquals( 12, sciData.data[0].length);
        assertEquals( 6, sciData.totalOfSamples());
    }

    @Test
    void spanCarriesAndBorrowsNanoseconds()
    {
        SciData sciData = new SciData( 2);
        sciData.start[0].s = 10;
        sciData.start[0].ns = 800000000;
        sciData.start[1].s = 20;
        sciData.start[1].ns = 700000000;
        sciData.interval[1].ns = 600000000;
        sciData.samples[1] = 3;

        // The check is for the same object, not an equal copy.
        assertSame( sciData.start[0], sciData.beginsAt());
        Epoch end = sciData.endsAt();                      // 20.7 s + 3 x 0.6 s
        assertEquals( 22, end.s);
        assertEquals( 500000000, end.ns);
        assertEquals( 700000000, sciData.start[1].ns);
        // 22.5 − 10.8: ns goes to −300,000,000, which borrows one second to give 11 s 700,000,000
        // ns.
        Epoch span = sciData.span();
        assertEquals( 11, span.s);
        assertEquals( 700000000, span.ns);
    }

    @Test
    void comesBackWholeThroughSerialization() throws Exception
    {
        SciData sciData = read( reply( 0, 2, 4));
        // Setting spec shows that a DataSource travels with the rest of the object.
        sciData.spec = new DataSource();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream( bytes).writeObject( sciData);
        SciData copy = (SciData)new ObjectInputStream( new ByteArrayInputStream( bytes.toByteArray())).readObject();

        assertEquals( "Title that fills all of 32 bytes", copy.title);
        assertNotNull( copy.spec);
        assertEquals( 101, copy.start[1].s);
        assertEquals( 1000000000, copy.time[1][2].ns);
        assertArrayEquals( sciData.data[1], copy.data[1]);
        assertEquals( 5, copy.totalOfSamples());
    }
}
