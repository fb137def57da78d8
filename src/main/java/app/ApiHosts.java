package app;

/**
 * Hosts of the account server's development environment (see RetrofitClient.DEV_BASE_URL).
 */
public class ApiHosts {
    public static final String PRIMARY_HOST = "localhost";

    public static final String SECONDARY_HOST = "203.0.113.10";
}
