/*
 * Turns a numeric IM message type into a readable label. Codes without a case fall back to their
 * decimal text, so getTypeName(5) returns "5" while getTypeName(2) returns "PONG".
 */
package im.protocol;

/**
 * Maps IM message type codes to readable names.
 */
public class ImMessageType {

    public static String getTypeName(int type) {
        String mtype = String.valueOf(type);
        switch (type) {
            case 2:
                mtype = "PONG";
                break;
            case 4:
                mtype = "SAUTH_RET";
                break;
            case 6:
                mtype = "DOWN_BIZ_MSG";
                break;
            case 8:
                mtype = "KICK";
                break;
            case 12:
                mtype = "LINK_DOWN";
                break;
            case 9:
                mtype = "RECONN";
                break;
            case 7:
                mtype = "MESSAGE_RET";
                break;
        }
        return mtype;
    }
}
