package TORNEBEX;

/** Codes of the TORNEBEX protocol and their names. */
public class ProtocolCode
{
    /** names of the quantity codes 1, 2, ...; code 0 means the server
        sends the name itself */
    final static String [] quantityNames = {"Magnetic field",
                                            "Electric field",
                                            "Particle flux",
                                            "Density",
                                            "Temperature",
                                            "Velocity",
                                            "Pressure",
                                            "Potential",
                                            "Current",
                                            "Energy"};

    /** @return the name of a quantity code in a DbDataInfo */
    public static String DbQuantityString( int quantity)
    {
        if ( quantity < 1 || quantity > quantityNames.length) {
            return "Unknown quantity " + quantity;
        }
        return quantityNames[quantity-1];
    }
}
