package TORNEBEX;

import java.io.Serializable;

/** Describes where a block of SciData comes from. Nothing reads a member
    of it yet, so it has none. */
public class DataSource implements Serializable
{
    private static final long serialVersionUID = 1L;
}
