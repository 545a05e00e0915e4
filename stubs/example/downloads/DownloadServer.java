// Stand-in for the download server (downloads.example), which can't be had here: a small file
// server on this machine. GET /download/<path> answers with the file <folder>/<path>, or 404.
// Requests that come through the JVM's proxy settings carry the absolute URI; its path is served
// the same way. Start: java stubs/example/downloads/DownloadServer.java <folder> <port>
package example.downloads;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class DownloadServer {
	private final HttpServer mServer;

	public DownloadServer(final File folder, int port) throws IOException {
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		mServer.createContext("/download/", exchange -> {
			String path = exchange.getRequestURI().getPath().substring("/download/".length());
			File file = new File(folder, path);
			boolean found = exchange.getRequestMethod().equals("GET") && !path.contains("..") && file.isFile();
			byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
			exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
			try (OutputStream output = exchange.getResponseBody()) {
				output.write(body);
			}
		});
		mServer.start();
	}

	public int getPort() {
		return mServer.getAddress().getPort();
	}

	public void stop() {
		mServer.stop(0);
	}

	public static void main(String[] args) throws IOException {
		DownloadServer server = new DownloadServer(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("Serving " + args[0] + " on 127.0.0.1:" + server.getPort());
	}
}
