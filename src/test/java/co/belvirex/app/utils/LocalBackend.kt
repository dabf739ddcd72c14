package co.belvirex.app.utils

import stubserver.StubServer

/** One stand-in server on a free loopback port for the whole test run. */
object LocalBackend {
    val baseUrl: String by lazy { StubServer.start().baseUrl() }
}
