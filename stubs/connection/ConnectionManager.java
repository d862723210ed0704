// Stand-in for a Play-services-style connection manager (not served): type only.
package connection;

public class ConnectionManager {
}
