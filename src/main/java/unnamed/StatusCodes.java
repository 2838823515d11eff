/*
 * Groups integer codes into two constant interfaces: five-digit codes in ErrorCodes and four-digit
 * codes in EventCodes. Each constant's name repeats its own value, so the names carry no meaning
 * beyond the number.
 */
package unnamed;

public class StatusCodes {

    /**
     * Values fall in the 40xxx, 44xxx and 45xxx ranges; interface fields are implicitly public
     * static final.
     */
    public interface ErrorCodes {
        int CODE_40306 = 40306;
        int CODE_45001 = 45001;
        int CODE_40313 = 40313;
        int CODE_40305 = 40305;
        int CODE_40304 = 40304;
        int CODE_40102 = 40102;
        int CODE_40103 = 40103;
        int CODE_40302 = 40302;
        int CODE_40303 = 40303;
        int CODE_40301 = 40301;
        int CODE_40201 = 40201;
        int CODE_40210 = 40210;
        int CODE_45000 = 45000;
        int CODE_44001 = 44001;
        int CODE_40001 = 40001;
    }

    /**
     * Code 1008 here is the one PageConstants uses as its status value.
     */
    public interface EventCodes {
        int CODE_2004 = 2004;
        int CODE_2005 = 2005;
        int CODE_1003 = 1003;
        int CODE_9999 = 9999;
        int CODE_1002 = 1002;
        int CODE_1001 = 1001;
        int CODE_2003 = 2003;
        int CODE_2001 = 2001;
        int CODE_2002 = 2002;
        int CODE_3002 = 3002;
        int CODE_8888 = 8888;
        int CODE_1000 = 1000;
        int CODE_3001 = 3001;
        int CODE_2014 = 2014;
        int CODE_2015 = 2015;
        int CODE_2006 = 2006;
        int CODE_7777 = 7777;
        int CODE_2007 = 2007;
        int CODE_8887 = 8887;
        int CODE_3838 = 3838;
        int CODE_1008 = 1008;
    }
}
