/*
 * Tests the updater end to end. setUp starts a local HTTP server on a free port that serves files
 * from the served folder and answers 404 for anything missing. Each test writes the server's
 * update.xml through serve and release, and a local registry file through registry. run starts
 * WebUpdateDriver in a child JVM with user.home set to a fresh folder, the bin folder first on
 * PATH and the temporary root as working folder. Results are read back from the updater's temp
 * folder under that home: installed.log, details.txt and webupdate.log. Every run must exit with 0
 * within 90 seconds.
 */
package com.zalrivo.webupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.PosixFilePermission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the program as its user does, in a child JVM under the test's display,
 * against update files served from this machine.
 */
public class WebUpdateTest
{
    /**
     * TemporaryFolder gives each test a fresh root, so registry, scripts and served files never
     * carry over between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;
    private File served, home, packages, bin;
    /**
     * Holds the last run's text for use in assertion messages.
     */
    private String output;

    @Before
    public void setUp() throws IOException
    {
        // served holds what the HTTP server returns, home becomes the child's user.home, packages
        // is passed with -s, and bin goes first on PATH.
        served = tmp.newFolder("served");
        home = tmp.newFolder("home");
        packages = tmp.newFolder("packages");
        bin = tmp.newFolder("bin");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler()
        {
            public void handle(HttpExchange exchange) throws IOException
            {
                // The request path maps straight onto the served folder: /demo11.zip reads
                // served/demo11.zip.
                File file = new File(served, exchange.getRequestURI().getPath());
                byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
                // For a 404, the length -1 declares no body, and the empty array then writes
                // nothing.
                exchange.sendResponseHeaders(file.isFile() ? 200 : 404, file.isFile() ? body.length : -1);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    @After
    public void tearDown()
    {
        // stop(0) closes the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void nothingToInstallSaysSoAndEndsByExitOrByItselfWithAe() throws Exception
    {
        // Both products sit at 1.0 with no dependency and no patch, matching the registry's 1.0
        // versions, so nothing is offered.
        serve("<product name=\"WebUpdate\">" + release("1.0", "", null) + "</product>"
            + "<product name=\"Demo\">" + release("1.0", "", null) + "</product>");
        String registry = registry("1.0", "1.0", port());

        run("-await", "You have the current version.", "-press", "Exit", "--", "-k", registry);
        assertTrue(output, output.contains("MESSAGE: You have the current version."));
        // With -ae and no steps, the driver never clicks anything, so exit 0 shows the program
        // ended by itself.
        run("--", "-k", registry, "-ae");
        assertTrue(read(new File(temp(), "update.xml")).contains("<product name=\"Demo\">"));
        // The whole log is compared, including the CRLF before each entry, so any extra entry
        // written during a run with no updates fails here.
        assertEquals("\r\nProcess Started: Downloading XML File...\r\nProcess Started: Parsing XML File...",
                     read(new File(temp(), "webupdate.log")));
        assertFalse(new File(temp(), "installed.log").exists());
    }

    @Test
    public void autoInstallFollowsTheDependencyChainAndSkipsGraphicsAlreadyThere() throws Exception
    {
        // From the registry's Demo 1.0, the dependency chain runs 1.0 to 1.1 to 1.2, giving demo11
        // then demo12; 0.9 is not on the chain. graphics offers maps and roads.
        serve("<product name=\"WebUpdate\">" + release("1.0", "", null) + "</product>"
            + "<product name=\"Demo\">" + release("0.9", "", null) + release("1.0", "1.1", null)
            + release("1.1", "1.2", "demo11") + release("1.2", "", "demo12") + "</product>"
            + "<product name=\"graphics\">" + release("maps", "", "maps") + release("roads", "", "roads") + "</product>");
        // An empty roads.iwp in the packages folder passed with -s marks roads as already present,
        // so only maps of the graphics is installed.
        Files.write(new File(packages, "roads.iwp").toPath(), new byte[0]);
        // demo12 unzips many files, and its installer writes much
        File many = new File(tmp.getRoot(), "many");
        many.mkdir();
        for (int i = 0; i < 3000; i++)
            new File(many, "file" + i).createNewFile();
        // Appends to the demo12.sh that release wrote when building the serve argument above, so
        // that release call must come before this line.
        Files.write(new File(tmp.getRoot(), "demo12.sh").toPath(), "seq 30000\n".getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
        // Adds the extended script and the many folder to the served demo12.zip, stored without
        // compression (-0); the entry name demo12.sh replaces the one release put there.
        assertEquals(0, new ProcessBuilder("zip", "-q", "-r", "-0", new File(served, "demo12.zip").getPath(), "demo12.sh", "many")
            .directory(tmp.getRoot()).inheritIO().start().waitFor());

        run("--", "-k", registry("1.0", "1.0", port()), "-s", packages.getPath(), "-ai");
        // Installers ran maps first and then Demo's chain in dependency order; roads does not
        // appear.
        assertEquals("maps\ndemo11\ndemo12\n", read(new File(temp(), "installed.log")));
        // The notes land in a different order from the installs: Demo's chain first, then maps.
        assertEquals("notes of demo11notes of demo12notes of maps", read(new File(temp(), "details.txt")));
        // The installer extracted into the temp folder must not be writable by others.
        assertFalse(Files.getPosixFilePermissions(new File(temp(), "demo12.sh").toPath()).contains(PosixFilePermission.OTHERS_WRITE));

        // A dependency of the updater's release that the server does not list is not followed in the product
        serve("<product name=\"WebUpdate\">" + release("1.0", "1.5", null) + "</product>"
            + "<product name=\"Demo\">" + release("1.5", "", "demo15") + release("2.0", "", null) + "</product>");
        // Demo is at 2.0, the newest release, and nothing else applies, so with -ai and -ae the
        // run must end by itself with no installer run.
        run("--", "-k", registry("2.0", "1.0", port()), "-ai", "-ae");
        assertFalse(new File(temp(), "installed.log").exists());
    }

    @Test
    public void updaterPatchInstallsAtOnceAndUnknownFallbackOnlyWithoutNoUnknown() throws Exception
    {
        serve("<product name=\"WebUpdate\">" + release("1.0", "1.1", null) + release("1.1", "", "updater11")
            + release("unknown", "2.0", null) + release("2.0", "", "updater20") + "</product>"
            + "<product name=\"Demo\">" + release("unknown", "3.0", null) + release("3.0", "", "demo30") + "</product>");

        // Updater 1.0 depends on 1.1, so updater11 is pending; without -ai only that patch is
        // installed, and the run then ends with it alone in the log.
        run("--", "-k", registry("0.5", "1.0", port()));
        assertEquals("updater11\n", read(new File(temp(), "installed.log")));
        // With -nounknown the pending updater patch is not installed, and the product is checked as without it
        run("--", "-k", registry("0.5", "1.0", port()), "-ai", "-nounknown");
        // Demo 0.5 is not listed, so its unknown release leads to 3.0 and demo30.
        assertEquals("demo30\n", read(new File(temp(), "installed.log")));

        // An updater version that the server does not list: the updater's "unknown" release
        run("--", "-k", registry("0.5", "0.9", port()), "-ai");
        // Updater 0.9 is not listed, so the updater's unknown release leads to 2.0, and updater20
        // is the only install.
        assertEquals("updater20\n", read(new File(temp(), "installed.log")));
        // ... left alone with -nounknown, while the product still falls back to its "unknown" release
        run("--", "-k", registry("0.5", "0.9", port()), "-ai", "-nounknown");
        // The updater stays at 0.9 and Demo 0.5 still falls back through its unknown release to
        // 3.0, so demo30 alone is installed.
        assertEquals("demo30\n", read(new File(temp(), "installed.log")));
    }

    @Test
    public void listShowsUpdatesWithSizesAndInstallsOnlyTheCheckedOnes() throws Exception
    {
        // Demo's 1.1 and the rails graphic are served without notes attributes, so only maps and
        // roads have notes to offer.
        serve("<product name=\"WebUpdate\">" + release("1.0", "", null) + "</product>"
            + "<product name=\"Demo\">" + release("1.0", "1.1", null) + release("1.1", "", "demo11").replace(" notes=\"demo11.txt\" notessize=\"10\"", "")
            + "</product><product name=\"graphics\">" + release("maps", "", "maps") + release("roads", "", "roads")
            + release("rails", "", "rails").replace(" notes=\"rails.txt\" notessize=\"10\"", "") + "</product>");
        File gedit = new File(bin, "gedit");
        // A script placed first on PATH under the editor's name records the path it receives in
        // bin/opened, which the test's last check reads after Details is pressed.
        Files.write(gedit.toPath(), ("#!/bin/sh\necho \"$1\" > " + bin + "/opened\n").getBytes(StandardCharsets.UTF_8));
        gedit.setExecutable(true);

        // Rows count from 0, so row 3 is rails; unchecking it leaves Demo, maps and roads to
        // install.
        run("-press", "Details", "-uncheck", "3", "-press", "Install", "--",
                            "-k", registry("1.0", "1.0", port()), "-s", packages.getPath());
        // Every script is padded with a 1500-character comment line and stored uncompressed, so
        // every row shows the same size.
        assertTrue(output, output.contains("ROW: Demo (1.7KB)\nROW: maps (1.7KB)\nROW: roads (1.7KB)\nROW: rails (1.7KB)\n"));
        // The graphics install first, then Demo's demo11; the unchecked rails is absent.
        assertEquals("maps\nroads\ndemo11\n", read(new File(temp(), "installed.log")));
        assertEquals(new File(temp(), "details.txt").getPath() + "\n", read(new File(bin, "opened")));
    }

    @Test
    public void unreadableRegistryOrServerStopsAtItsMessage() throws Exception
    {
        // A missing registry file must stop at its message and not print a stack trace; a printed
        // stack frame line begins with "\tat ".
        run("-await", "Failed to Read Product Information (webupdate.xml)", "-press", "Cancel", "--",
                            "-k", new File(tmp.getRoot(), "missing.xml").getPath());
        assertFalse(output, output.contains("\tat "));

        File noServer = tmp.newFile("noserver.xml");
        // The registry names a product but has no servers element.
        Files.write(noServer.toPath(), "<webupdate><product package=\"Demo\" version=\"1.0\"/></webupdate>".getBytes(StandardCharsets.UTF_8));
        run("-await", "Failed to Read Server Information.", "-press", "Cancel", "--", "-k", noServer.getPath());
        assertFalse(output, output.contains("\tat "));
        // ... and no more with an empty servers element that other elements follow
        Files.write(noServer.toPath(), "<webupdate><servers></servers><product package=\"Demo\" version=\"1.0\"/></webupdate>".getBytes(StandardCharsets.UTF_8));
        run("-await", "Failed to Read Server Information.", "-press", "Cancel", "--", "-k", noServer.getPath());

        // Opening and then closing a socket gives a port with nothing listening, so the download
        // of update.xml fails.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        run("-await", "Server. | update.xml", "-press", "Cancel", "--", "-k", registry("1.0", "1.0", closed.getLocalPort()));
        // Both labels are checked: the first describes the failure, the second names the file that
        // was being read.
        assertTrue(output, output.contains("MESSAGE: An error orccured reading an XML file on the Server. | update.xml"));
    }

    private int port()
    {
        return server.getAddress().getPort();
    }

    private File temp()
    {
        return new File(home, "zalrivo/temp");
    }

    /**
     * Overwrites the one registry file at the temporary root: Demo's installed version, the
     * updater's version as wuversion, and a single server on the given port with update.xml as its
     * file.
     */
    private String registry(String version, String wuversion, int port) throws IOException
    {
        File file = new File(tmp.getRoot(), "webupdate.xml");
        Files.write(file.toPath(), ("<webupdate><product package=\"Demo\" version=\"" + version + "\" wuversion=\"" + wuversion
            + "\" language=\"enu\"/><servers><server url=\"http://127.0.0.1:" + port + "/\" updatefile=\"update.xml\"/>"
            + "</servers></webupdate>").getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    // A release; with a patch name, the patch, its notes and its installer are served too
    private String release(String version, String dependency, String patch) throws Exception
    {
        String attributes = "";
        if (patch != null)
        {
            File script = new File(tmp.getRoot(), patch + ".sh");
            // Each installer appends its patch name to installed.log in its own folder, so the log
            // keeps installation order; the line of 1500 dashes pads the script.
            Files.write(script.toPath(), ("#!/bin/sh\necho " + patch + " >> \"$(dirname \"$0\")/installed.log\"\n" + "#" + new String(new char[1500]).replace('\0', '-') + "\n").getBytes(StandardCharsets.UTF_8));
            script.setExecutable(true);
            // -j stores the script without its folder path and -0 without compression, so the
            // archive holds just the script under its own name.
            Process zip = new ProcessBuilder("zip", "-q", "-j", "-0", new File(served, patch + ".zip").getPath(), script.getPath()).inheritIO().start();
            assertEquals(0, zip.waitFor());
            Files.write(new File(served, patch + ".txt").toPath(), ("notes of " + patch).getBytes(StandardCharsets.UTF_8));
            // patchsize is the zip's real length, while notessize is always given as 10.
            attributes = " patch=\"" + patch + ".zip\" patchsize=\"" + new File(served, patch + ".zip").length() + "\" notes=\"" + patch
                + ".txt\" notessize=\"10\" exename=\"" + patch + ".sh\" description=\"" + patch + "\"";
        }
        // An empty dependency ends a chain; otherwise it names the version of the next release to
        // install.
        return "<release version=\"" + version + "\" language=\"enu\" dependency=\"" + dependency + "\"" + attributes + "/>";
    }

    private void serve(String products) throws IOException
    {
        // Overwrites update.xml, so a second serve in the same test replaces the whole product
        // list.
        Files.write(new File(served, "update.xml").toPath(), ("<products>" + products + "</products>").getBytes(StandardCharsets.UTF_8));
    }

    private static String read(File file) throws IOException
    {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    // Runs the driver with the user's steps and the program's arguments, until the program ends by itself
    private void run(String... args) throws Exception
    {
        // The child JVM reuses this JVM's java binary and class path, and user.home points at the
        // test's own home, so the updater's temp folder is fresh for each test.
        List<String> command = new ArrayList<String>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-cp", System.getProperty("java.class.path"), "-Duser.home=" + home, WebUpdateDriver.class.getName()));
        command.addAll(Arrays.asList(args));
        ProcessBuilder builder = new ProcessBuilder(command).directory(tmp.getRoot()).redirectErrorStream(true);
        // bin goes first, so its scripts are found before any program of the same name on the
        // system.
        builder.environment().put("PATH", bin + File.pathSeparator + System.getenv("PATH"));
        Process process = builder.start();
        // All output is drained before waiting, since a child that fills the pipe would block;
        // with stderr merged there is only one stream to drain.
        byte[] out = readAll(process);
        assertTrue("the program did not end", process.waitFor(90, TimeUnit.SECONDS));
        output = new String(out, StandardCharsets.UTF_8);
        // Exit 0 is required; the driver exits with 3 when its 30-second loop runs out, and the
        // whole output becomes the failure message.
        assertEquals(output, 0, process.exitValue());
    }

    private static byte[] readAll(Process process) throws IOException
    {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Reads until end of stream, which comes once the child has exited and closed its output.
        for (int n; (n = process.getInputStream().read(buf)) != -1; )
            bytes.write(buf, 0, n);
        return bytes.toByteArray();
    }
}
