/*
 * Stand-in for mobile-ffmpeg's com.arthenica.mobileffmpeg.FFmpeg (not served by any registry;
 * its native library cannot run on this host). Commands go to Debian's ffmpeg program (the
 * "ffmpeg" package), whose exit code is returned; its output lines reach Config's callbacks.
 */
package com.arthenica.mobileffmpeg;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class FFmpeg {
    private static final AtomicLong executionIds = new AtomicLong();
    private static final Map<Long, Process> running = new ConcurrentHashMap<>();

    public static int execute(String[] arguments) {
        return run(executionIds.incrementAndGet(), arguments);
    }

    /**
     * The command is split into arguments at every delimiter.
     */
    public static int execute(String command, String delimiter) {
        return execute(split(command, delimiter));
    }

    /**
     * The command is split into arguments at spaces.
     */
    public static int execute(String command) {
        return execute(command, " ");
    }

    /**
     * Runs the command on its own thread and returns its execution id at once; the callback gets
     * the id and the return code when ffmpeg ends.
     */
    public static long executeAsync(String[] arguments, ExecuteCallback callback) {
        long executionId = executionIds.incrementAndGet();
        Thread thread = new Thread(() -> {
            int rc = run(executionId, arguments);
            if (callback != null) {
                callback.apply(executionId, rc);
            }
        }, "ffmpeg-" + executionId);
        thread.start();
        return executionId;
    }

    /**
     * Stops the ffmpeg process of that execution, if it still runs; its callback then gets the
     * process's exit code.
     */
    public static void cancel(long executionId) {
        Process process = running.get(executionId);
        if (process != null) {
            process.destroy();
        }
    }

    private static String[] split(String command, String delimiter) {
        List<String> arguments = new ArrayList<>();
        for (String part : command.split(java.util.regex.Pattern.quote(delimiter))) {
            if (!part.trim().isEmpty()) {
                arguments.add(part.trim());
            }
        }
        return arguments.toArray(new String[0]);
    }

    private static int run(long executionId, String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.add("-nostdin");
        command.add("-loglevel");
        command.add("level+info");
        command.addAll(Arrays.asList(arguments));
        StringBuilder output = new StringBuilder();
        int rc;
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            running.put(executionId, process);
            // ffmpeg ends its progress lines with \r, so both \r and \n end a line here.
            try (Reader reader = new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8)) {
                StringBuilder line = new StringBuilder();
                int c;
                while ((c = reader.read()) != -1) {
                    if (c == '\n' || c == '\r') {
                        if (line.length() > 0) {
                            output.append(Config.dispatch(executionId, line.toString())).append('\n');
                            line.setLength(0);
                        }
                    } else {
                        line.append((char) c);
                    }
                }
                if (line.length() > 0) {
                    output.append(Config.dispatch(executionId, line.toString())).append('\n');
                }
            }
            rc = process.waitFor();
        } catch (IOException e) {
            output.append(Config.dispatch(executionId, "[error] " + e.getMessage())).append('\n');
            rc = 1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            rc = 255;
        } finally {
            running.remove(executionId);
        }
        Config.setLastCommandOutput(output.toString());
        return rc;
    }
}
