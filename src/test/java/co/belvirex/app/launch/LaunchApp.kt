package co.belvirex.app.launch

import kotlin.system.exitProcess
import org.junit.runner.JUnitCore
import stubserver.StubServer

/**
 * The start command: starts the local stand-in server, then launches the app from its launcher
 * activity under Robolectric ([ScreenDump]), prints the screen and writes a screenshot.
 */
object LaunchApp {
    @JvmStatic
    fun main(args: Array<String>) {
        // A value given on the command line wins; otherwise pre-instrumented jars are turned off.
        System.setProperty("robolectric.usePreinstrumentedJars", System.getProperty("robolectric.usePreinstrumentedJars") ?: "false")
        val server = StubServer.start()
        // Must be set before ScreenDump runs, which copies it into ConfigDataSource.serverUrl.
        System.setProperty("serverUrl", server.baseUrl())
        println("=== stand-in server: ${server.baseUrl()}")
        val result = JUnitCore().run(ScreenDump::class.java)
        result.failures.forEach { System.err.println(it.trace) }
        server.stop()
        // The exit code carries the result: 0 when every test passed, 1 otherwise.
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}
