/*
 * Checks CustomAPIService against a local JDK HTTP server. The switch-config call must POST an
 * empty JSON object to its path, and the JSON answer must parse through Gson into HttpResultBean.
 * The server binds port 0 so the system picks a free port, and the Retrofit base URL is built from
 * that port. The server is stopped in finally, so a failed assert still frees it.
 */
package recorder.sound.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalbedor.baselibrary.bean.WebRequest;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import recorder.sound.recorder.model.HttpResultBean;
import recorder.sound.recorder.presenter.Interface.CustomAPIService;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class CustomAPIServiceTest {

    @Test
    public void switchConfigIsPostedAndParsedIntoTheBean() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Filled on the server's thread and read only after execute returns, by which time the
        // whole exchange is done.
        String[] seen = new String[2];
        server.createContext("/api/wifiTask/getAppSwtichConfig", exchange -> {
            seen[0] = exchange.getRequestMethod();
            seen[1] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // A sample answer: code 200, message ok, ads on, and two order entries with sdktype 2
            // and then 1.
            byte[] body = "{\"code\":200,\"Msg\":\"ok\",\"data\":{\"isopenad\":true,\"isOreder\":[{\"sdktype\":2},{\"sdktype\":1}]}}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The exact body length is sent, so the client reads a fixed-length body.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            CustomAPIService service = new Retrofit.Builder()
                    .baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(CustomAPIService.class);
            // execute runs the call on this thread, so the asserts below see what the server
            // recorded.
            Response<HttpResultBean> response = service.getOpenADRequest(new WebRequest()).execute();

            assertEquals("POST", seen[0]);
            // The test expects an empty WebRequest to go out as {}.
            assertEquals("{}", seen[1]);
            HttpResultBean bean = response.body();
            assertEquals(200, bean.getCode());
            assertEquals("ok", bean.getMsg());
            assertTrue(bean.getData().getIsopenad());
            assertEquals(2, bean.getData().getIsOreder().size());
            // The entries keep their JSON order, so the first one has sdktype 2.
            assertEquals(2, bean.getData().getIsOreder().get(0).getSdktype());
        } finally {
            // stop(0) closes at once instead of waiting for open exchanges.
            server.stop(0);
        }
    }
}
