import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Posts "name:score" over HTTP and returns the response body as a string, or a fixed error text.
 */
public class InternetConnector {

    String url = "http://www.highscores.example/rgmb";
    HttpConnection httpCon;
    InputStream in;
    OutputStream out;

    public String SendScore(String playerName, int score) {

        if (Open()) {

            try {

                String line = playerName + ":" + score;

                httpCon.setRequestMethod(HttpConnection.POST);

                // The header name is spelled as written here; servers read the standard
                // Content-Length spelling, not this one.
                httpCon.setRequestProperty("Content-Lenght", "" + line.length());

                out = httpCon.openOutputStream();
                out.write(line.getBytes());

                in = httpCon.openInputStream();

                // getLength returns -1 when the server sends no length, which makes this
                // allocation throw, and the result is "Send Error".
                byte[] data = new byte[(int) httpCon.getLength()];
                // One read call can return fewer bytes than requested; the rest of the buffer
                // stays zero.
                in.read(data);

                out.close();
                in.close();
                httpCon.close();

                return new String(data);

            } catch (Exception talkException) {
                // On error the streams and connection are left open.
                return "Send Error";
            }
        } else {
            // Reached only when opening failed, so the fields can be null or left over from an
            // earlier call; any exception is ignored.
            try {
                out.close();
                in.close();
                httpCon.close();
            } catch (Exception ex) {
            }
            return "Connection Failed";
        }
    }

    private boolean Open() {

        try {

            httpCon = (HttpConnection) Connector.open(url);
            return true;

        } catch (Exception openConnectionException) {
            System.out.println("Connection failed: " + openConnectionException.toString());
            return false;
        }
    }
}
