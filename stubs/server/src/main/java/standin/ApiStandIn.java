// Stand-in for the operator's API server, for tests and local runs; not the real service.
package standin;

import org.eclipse.jetty.server.DetectorConnectionFactory;
import org.eclipse.jetty.server.HttpConfiguration;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.SecureRequestCustomizer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.SslConnectionFactory;
import org.eclipse.jetty.util.ssl.SslContextFactory;

import javax.net.ssl.X509ExtendedKeyManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The operator's API server (url_core) as a local stand-in: https and plain http on one port of
 * 127.0.0.1, state loaded from stubs/server/data.json and held in memory, a self-signed
 * certificate for localhost in stubs/server/standin.jks. The folder is found from the system
 * property standin.home, else from the working directory or one of its parents.
 */
public final class ApiStandIn {

    public static final int DEFAULT_PORT = 18443;

    private final Server mServer;
    private final State mState;

    private ApiStandIn(Server server, State state) {
        mServer = server;
        mState = state;
    }

    /** Starts a stand-in with a fresh state from the data file. */
    public static ApiStandIn start(int port) throws Exception {
        final File home = home();
        final State state = State.load(new File(home, "data.json"));
        final Server server = new Server();

        final HttpConfiguration config = new HttpConfiguration();
        config.addCustomizer(new SecureRequestCustomizer(false, false, -1, false));
        final HttpConnectionFactory http = new HttpConnectionFactory(config);
        final SslContextFactory.Server ssl = new SslContextFactory.Server() {
            // One certificate: no choice by SNI, which the TLS engine of a host (Robolectric's
            // Conscrypt) can't hand to Jetty's key manager.
            @Override
            protected X509ExtendedKeyManager newSniX509ExtendedKeyManager(X509ExtendedKeyManager keyManager) {
                return keyManager;
            }
        };
        ssl.setKeyStorePath(new File(home, "standin.jks").getAbsolutePath());
        ssl.setKeyStorePassword("standin");
        // TLS when the client starts with a TLS handshake, plain http otherwise.
        final DetectorConnectionFactory detector = new DetectorConnectionFactory(new SslConnectionFactory(ssl, http.getProtocol()));
        final ServerConnector connector = new ServerConnector(server, detector, http);
        connector.setHost("127.0.0.1");
        connector.setPort(port);
        server.addConnector(connector);
        server.setHandler(new ApiHandler(state));
        server.start();
        return new ApiStandIn(server, state);
    }

    public void stop() throws Exception {
        mServer.stop();
    }

    /** The subscriber record, live, or null. */
    public Subscriber getSubscriber(String msisdn) {
        synchronized (mState) {
            return mState.subscriber(msisdn);
        }
    }

    /** The top-up rows the number paid or received, newest first. */
    public List<Reload> getReloads(String msisdn) {
        synchronized (mState) {
            return mState.reloadsOf(msisdn);
        }
    }

    /** Sets whom GET /auth/generate-token identifies; null or an unknown number: nobody. */
    public void setNetworkMsisdn(String msisdn) {
        synchronized (mState) {
            mState.networkMsisdn = msisdn;
        }
    }

    /** Retires the API for the application id (X-Application-Id), or brings it back. */
    public void setRetired(String applicationId, boolean retired) {
        synchronized (mState) {
            mState.retiredApplications.remove(applicationId);
            if (retired) {
                mState.retiredApplications.add(applicationId);
            }
        }
    }

    /** Sets a prepaid number's credit and its expiry (dd/MM/yyyy), as calls and time would. */
    public void setCredit(String msisdn, double remainingCredit, String creditExpirationDate) {
        synchronized (mState) {
            final Subscriber s = mState.subscriber(msisdn);
            s.remainingCredit = remainingCredit;
            s.creditExpirationDate = creditExpirationDate;
        }
    }

    /** Takes the top-up choices from a number, which then gets the app's default. */
    public void clearTopUpAmounts(String msisdn) {
        synchronized (mState) {
            mState.subscriber(msisdn).amounts.clear();
        }
    }

    /** Sets the payment types the web payment accepts; others get 406. */
    public void setPaymentTypes(String... types) {
        synchronized (mState) {
            mState.paymentTypes = new ArrayList<>(Arrays.asList(types));
        }
    }

    /** Sets the version the store page gives for the package; null: the package is unknown. */
    public void setStoreVersion(String packageId, String version) {
        synchronized (mState) {
            if (version == null) {
                mState.storeVersions.remove(packageId);
            } else {
                mState.storeVersions.put(packageId, version);
            }
        }
    }

    /** Port from the first argument, else 18443; runs until killed. */
    public static void main(String[] args) throws Exception {
        final ApiStandIn standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        standIn.mServer.join();
    }

    private static File home() throws FileNotFoundException {
        final String property = System.getProperty("standin.home");
        if (property != null) {
            return new File(property);
        }
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            if (new File(dir, "data.json").isFile() && new File(dir, "standin.jks").isFile()) {
                return dir;
            }
            final File server = new File(dir, "stubs/server");
            if (new File(server, "data.json").isFile()) {
                return server;
            }
        }
        throw new FileNotFoundException("stubs/server/data.json not found; set -Dstandin.home");
    }
}
