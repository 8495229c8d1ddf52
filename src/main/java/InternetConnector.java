/*
 * Posts a player's name and score as "name:score" to the address in the url field and returns the
 * response body as text. It returns "Send Error" if the exchange throws, or "Connection Failed" if
 * the connection cannot be opened. The connection and both streams are fields, so each call
 * overwrites those of the previous one.
 */
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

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

                // The length is the character count, which equals the number of bytes sent only
                // when getBytes yields one byte per character, as with plain ASCII names.
                httpCon.setRequestProperty("Content-Length", "" + line.length());

                out = httpCon.openOutputStream();
                out.write(line.getBytes());

                in = httpCon.openInputStream();

                // The body is read up to its end, whether or not the server sends its length and
                // however many reads it takes.
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                int b;
                while ((b = in.read()) != -1) {
                    data.write(b);
                }

                // The streams and the connection are closed only after the whole body has been
                // read.
                out.close();
                in.close();
                httpCon.close();

                return new String(data.toByteArray());

            } catch (Exception talkException) {
                try {
                    // out and in may still hold streams from an earlier call, or be null on the
                    // first call. Closing is best effort, and its exceptions are ignored.
                    if (out != null) {
                        out.close();
                    }
                    if (in != null) {
                        in.close();
                    }
                    httpCon.close();
                } catch (Exception ex) {
                }
                return "Send Error";
            }
        } else {
            try {
                // Open failed, so the fields still hold whatever an earlier call left. On a first
                // call they are null, these closes throw, and the exception is ignored.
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

            // The connection is set up here, and the request itself is sent once SendScore opens
            // its streams.
            httpCon = (HttpConnection) Connector.open(url);
            return true;

        } catch (Exception openConnectionException) {
            System.out.println("Connection failed: " + openConnectionException.toString());
            return false;
        }
    }
}
