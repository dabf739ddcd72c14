package co.belvirex.app.utils

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import stubserver.BackendApi

/**
 * One backend stand-in on a free loopback port for the whole test run (Parse keeps the server
 * it was first initialised with).
 */
object LocalBackend {
    val baseUrl: String by lazy {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        val url = "http://127.0.0.1:${server.address.port}"
        BackendApi.register(server, url)
        server.start()
        url
    }
}
