// Stands in for the backend's start-path endpoints: config, columns, column article lists, article stats.
package stub.server;

public final class StartRoutes {
    private StartRoutes() { }

    public static void register(StubServer s) {
    }
}
