// Stand-in for the Minecraft 1.8.8 server's start: java -jar server.jar in the server folder, then console lines.
package org.bukkit.craftbukkit;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.Server;

public class Main {
	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		Server server = new Server(new File("."));
		List<URL> jars = new ArrayList<URL>();
		File[] files = new File("plugins").listFiles();
		for (File file : files == null ? new File[0] : files) {
			if (file.getName().endsWith(".jar"))
				jars.add(file.toURI().toURL());
		}
		// All plugin jars share one class loader here, where Bukkit gives each plugin its own.
		server.start(new URLClassLoader(jars.toArray(new URL[0]), Main.class.getClassLoader()));
		BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread reader = new Thread(() -> {
			Scanner in = new Scanner(System.in, "UTF-8");
			while (in.hasNextLine())
				lines.add(in.nextLine());
		});
		reader.setDaemon(true);
		reader.start();
		// 20 ticks a second; console lines run on this thread between ticks.
		while (!server.stopped) {
			long next = System.currentTimeMillis() + 50;
			for (String line = lines.poll(); line != null && !server.stopped; line = lines.poll())
				server.run(line);
			server.tick(1);
			Thread.sleep(Math.max(0, next - System.currentTimeMillis()));
		}
		server.print("Stopping the server");
		System.exit(0);
	}
}
