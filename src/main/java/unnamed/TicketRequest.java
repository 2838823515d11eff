/*
 * Public mutable fields; errorCode is a boxed Integer, so it may be null.
 */
package unnamed;

public class TicketRequest{

    public String label;

    public int count;

    public String message;



    public int level;


    public Integer errorCode;
}
