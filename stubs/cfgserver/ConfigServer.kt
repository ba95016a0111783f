// Stand-in for the game maker's remote config server: serves one JSON config (at first
// stubs/cfg.json) over HTTP on this machine, at the address of the app's cfg_url setting.
package cfgserver

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

object ConfigServer {
    @JvmStatic
    var body: String = File("stubs/cfg.json").readText()
    private var server: HttpServer? = null

    @JvmStatic
    fun start(port: Int) {
        if (server != null) return
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { exchange ->
                val bytes = body.toByteArray()
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            start()
        }
    }

    @JvmStatic
    fun stop() {
        server?.stop(0)
        server = null
    }
}
