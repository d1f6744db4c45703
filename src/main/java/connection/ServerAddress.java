/*
 * Holds a server host and port with a weight and delay, and sorts by weight from highest to
 * lowest.
 */
package connection;

public class ServerAddress implements Comparable<ServerAddress> {
    public String host;
    public int port;
    public int weight;
    public int delayTime;

    public ServerAddress() {
    }

    public ServerAddress(String host, int port) {
        this.host = host;
        this.port = port;
    }

    @Override
    public int compareTo(ServerAddress other) {
        // Operands are swapped, so weight 10 sorts before weight 3.
        return Integer.compare(other.weight, this.weight);
    }

    @Override
    public String toString() {
        // A port of 0 or less leaves out the ":port" part.
        if (port > 0) {
            return host + ":" + port
                    + "(weight='" + weight + "',delaytime='" + delayTime + "')";
        }
        return host
                + "(weight='" + weight + "',delaytime='" + delayTime + "')";
    }
}
