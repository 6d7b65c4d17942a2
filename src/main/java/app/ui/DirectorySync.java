/*
 * Brings a local directory in line with an index of expected files and folders. It scans the
 * directory into a manifest, deletes entries the index lacks, collects files that are missing or
 * differ, creates listed folders, then hands the collected names to FileTransfer. Per-path rules
 * from FileSyncRules can veto each deletion, download or update, and a Ticker receives callbacks
 * around the scan and the transfer. The log and exception texts in syncDirectory, and the base
 * location given to FileTransfer, are rebuilt at run time by private helpers. These helpers XOR
 * packed long constants through decodeBytes and join the pieces with StringBuilder. Every helper
 * reads the static field guard, and with its default value of 0 each one reaches its return on the
 * first pass.
 */
package app.ui;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lombok.NonNull;
import lombok.extern.log4j.Log4j2;

@Log4j2
public final class DirectorySync {
    // Guard value read by the string decoders below.
    public static int guard;

    /**
     * local directory sync from index files
     *
     * @param rules         index file as rule
     * @param directory     local directory to sync
     * @param ticker        function called when needed
     * @return              whether the directory was changed
     * @throws Throwable    some other exception
     */
    public static boolean syncDirectory(@NonNull final FileSyncRules rules,
                                        @NonNull final File directory,
                                        @NonNull final Ticker ticker) throws Throwable {
        // The explicit checks run in argument order, so rules is reported first when several
        // arguments are null; each message text comes from its own decoder.
        if (rules == null)
            throw new NullPointerException(decodeNullSpecMessage());
        if (directory == null)
            throw new NullPointerException(decodeNullFileMessage());
        if (ticker == null)
            throw new NullPointerException(decodeNullListenerMessage());

        // A path that does not exist, or that names a regular file, is rejected before any ticker
        // callback or scan; the message is a decoded fragment followed by the absolute path.
        if (!directory.exists() || !directory.isDirectory())
            throw new IllegalArgumentException(formatNotDirectoryMessage(directory.getAbsolutePath()));

        // Becomes true on any successful delete, any successful mkdirs, or a non-empty download
        // list; it stays false when the directory already matches the index and no folder had to
        // be created.
        boolean changed = false;

        // checkStarted and checkDone bracket only the local scan; the transfer reports its
        // progress later through setTotal, setDone and downloadsDone.
        ticker.checkStarted();
        // Manifest keys are used below as paths relative to directory, since they are joined to it
        // with new File(directory, key). They must be in the same form as the index keys for the
        // containsKey and get lookups to match.
        final Manifest manifest = FileHasher.scanDirectory(directory);
        ticker.checkDone();

        /* remove not matched files */
        for (final Iterator<Map.Entry<String, FileEntry>> iterator =
             manifest.getEntries().entrySet().iterator(); iterator.hasNext(); ) {
            final var entry = iterator.next();

            // An entry is deleted only when both tests pass: the index lacks its key and the
            // do-not-delete rule does not match it. For example, with an index holding only a.txt
            // and a rule matching only keep.cfg, a scanned b.txt is deleted but keep.cfg stays.
            if(
                    !rules.getIndex().getEntries().containsKey(entry.getKey()) &&
                    !rules.getDoNotDeleteRule().matches(entry.getKey())
            ) {
                final File file = new File(directory, entry.getKey());
                // The log line is written before the delete is attempted, so the path shows up in
                // the log even when the delete then fails.
                log.info(decodeDeleteLogMessage(), file);
                // File.delete reports failure by returning false rather than throwing, for example
                // for a non-empty folder. The first failure aborts the whole sync with an
                // IOException, which keeps earlier deletions and leaves nothing queued for
                // download.
                if(!file.delete())
                    throw new IOException(formatDeleteFailure(file.getAbsolutePath(),
                            directory.getAbsolutePath(), entry.getKey()));
                else
                    changed = true;

                // Removing through the iterator avoids the ConcurrentModificationException that a
                // direct remove on a standard fail-fast map would raise mid-iteration. It keeps
                // the manifest equal to what is on disk, and it needs the map from getEntries to
                // support removal.
                iterator.remove();
            }
        }

        /* check missing files */
        final List<String> downloads = new ArrayList<>();
        // Missing means listed in the index but absent from the scan. The delete loop only removed
        // keys the index lacks, so every index key is tested against the scan as it was taken.
        for(final String file : rules.getIndex().getEntries().keySet())
            if(!manifest.getEntries().containsKey(file) && !rules.getDoNotDownloadRule().matches(file)) {
                // Called only for its check, and its returned File is discarded: it throws before
                // the name is logged or queued when the entry would resolve outside directory.
                resolveInside(directory, file);
                log.info(decodeAddLogMessage(), file);
                downloads.add(file);
            }

        /* check changed files */
        for(final var entry : rules.getIndex().getEntries().entrySet()) {
            // A key that is absent locally was already queued as missing above. The local != null
            // test therefore keeps the missing and changed sets disjoint, so downloads never holds
            // the same key twice.
            final var local = manifest.getEntries().get(entry.getKey());
            final var remote = entry.getValue();

            // Whether a present file counts as changed rests entirely on FileEntry.equals between
            // the scanned entry and the index entry; the do-not-update rule can still veto it.
            if(
                    local != null &&
                    !local.equals(remote) &&
                    !rules.getDoNotUpdateRule().matches(entry.getKey())
            ) {
                log.info(decodeChangedLogMessage(), entry.getKey());
                downloads.add(entry.getKey());
            }
        }

        /* check directories */
        for(final String file : rules.getIndex().getDirectories()) {
            // Folders are checked with resolveInside too, so an entry such as ../x throws instead
            // of creating a folder outside directory. They are created before the transfer starts,
            // so any folder listed in the index already exists when FileTransfer runs.
            final File folder = resolveInside(directory, file);
            // Only a path that does not exist is created. mkdirs also creates missing parents, and
            // a false return aborts with an IOException built from the folder path, the base path
            // and the entry name.
            if(!folder.exists()) {
                if(!folder.mkdirs())
                    throw new IOException(formatMkdirFailure(folder.getAbsolutePath(),
                            directory.getAbsolutePath(), file));
                else
                    changed = true;
            }
        }

        // When both lists came out empty, no transfer is built and no download callback fires;
        // changed is then left as the delete and folder steps set it.
        if(!downloads.isEmpty()) {
            changed = true;
            // The base location is the value of SystemPropertyLoader.systemProperty, then a
            // decoded segment, then the rules name, then one decoded character, joined in that
            // order by formatPathMessage.
            final String baseUrl = formatPathMessage(SystemPropertyLoader.systemProperty, rules.getName());
            // The size callback looks up the index entry for each queued key. Every key in
            // downloads was taken from the index's own key set, so the lookup finds an entry for
            // each of them.
            new FileTransfer(directory, baseUrl, downloads, key ->
                    rules.getIndex().getEntries().get(key).size())
                    .transfer(new Bounded() {
                        // This adapter forwards progress from the Bounded interface to the ticker:
                        // the current value goes to setDone and the maximum goes to setTotal.
                        @Override
                        public void setValue(long value) {
                            ticker.setDone(value);
                        }

                        @Override
                        public void setMaximum(long max) {
                            ticker.setTotal(max);
                        }
                    });
            // Called only after transfer returns, and only when something was queued, so a ticker
            // sees downloadsDone at most once per sync.
            ticker.downloadsDone();
        }

        return changed;
    }

    /**
     * Joins name onto base and rejects the result when its canonical form is not under base's
     * canonical form; canonicalizing both sides resolves . and .. segments and symbolic links.
     * Path.startsWith compares whole name elements. So with base /data, the name ../etc/x
     * (canonical /etc/x) throws, and /data2/x is not treated as inside /data. getCanonicalFile can
     * itself throw IOException. The File returned is the plain, uncanonicalized join.
     */
    private static File resolveInside(final File base, final String name) throws IOException {
        final File file = new File(base, name);
        if (!file.getCanonicalFile().toPath().startsWith(base.getCanonicalFile().toPath()))
            throw new IOException("Entry resolves outside of directory: " + name);
        return file;
    }

    /**
     * Supplies the NullPointerException text used when directory is null. It fills five words (40
     * bytes), decodes them with the key and keeps the first 38 bytes as a string in the platform
     * default charset. With guard at 0 the five probes read 0, 1, 1, 1, 0, and control falls
     * through to the return on the first pass.
     */
    private static String decodeNullFileMessage() {
        long[] words = new long[5];
        outer: while (true) {
            words[0] = 3161098815477866203L;
            middle: while (true) {
                words[1] = 7982456319588453584L;
                inner: while (true) {
                    words[2] = 9133931944968069085L;
                    while (true) {
                        words[3] = 7101164713154991061L;
                        while (true) {
                            words[4] = 841187657796689866L;
                            int probe1;
                            // Each read of guard sits in a try block. If the caught error type
                            // were raised there, the method would print its stack trace and return
                            // null, and the caller would build its exception with a null message.
                            try {
                                probe1 = guard;
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            // Any non-zero guard jumps back to middle, which refills words[1]
                            // through words[4] and repeats this same test, so the method returns
                            // only while guard is 0.
                            if (probe1 != 0) {
                                continue middle;
                            }
                            int probe2;
                            try {
                                probe2 = guard + 1;
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (probe2 == 0) {
                                continue outer;
                            }
                            int probe3;
                            try {
                                probe3 = guard + 1;
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (probe3 == 0) {
                                continue inner;
                            }
                            int probe4;
                            try {
                                probe4 = guard + 1;
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (probe4 == 0) {
                                break;
                            }
                            int probe5;
                            try {
                                probe5 = guard;
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            // This is reached only when every earlier probe fell through.
                            // Arrays.copyOf trims the 40 decoded bytes to 38 before the string is
                            // built.
                            if (probe5 == 0) {
                                byte[] bytes = Arrays.copyOf(decodeBytes(words, 841069064834269113L), 38);
                                return new String(bytes, 0, 38);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Supplies the text used when ticker is null, as 39 of 40 decoded bytes. All five probes read
     * guard + 1, so for any guard except -1 they are non-zero and the first pass returns. Only
     * guard == -1 sends the first probe back to middle, where the same test repeats indefinitely.
     */
    private static String decodeNullListenerMessage() {
        long[] words = new long[5];
        outer: while (true) {
            words[0] = 4495924323835004584L;
            middle: while (true) {
                words[1] = 4500709378238074603L;
                inner: while (true) {
                    words[2] = 4263418283576083374L;
                    while (true) {
                        words[3] = 8463300927707237310L;
                        while (true) {
                            words[4] = 6155213758121989282L;
                            int probe1;
                            try {
                                probe1 = guard + 1;
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (probe1 == 0) {
                                continue middle;
                            }
                            int probe2;
                            try {
                                probe2 = guard + 1;
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (probe2 == 0) {
                                continue inner;
                            }
                            int probe3;
                            try {
                                probe3 = guard + 1;
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (probe3 == 0) {
                                break;
                            }
                            int probe4;
                            try {
                                probe4 = guard + 1;
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            // Both nested probes must be non-zero to return. A zero probe5 would
                            // lead to continue outer, which refills all five words before trying
                            // again.
                            if (probe4 != 0) {
                                int probe5;
                                try {
                                    probe5 = guard + 1;
                                } catch (VirtualMachineError e) {
                                    e.printStackTrace();
                                    return null;
                                }
                                if (probe5 != 0) {
                                    byte[] bytes = Arrays.copyOf(decodeBytes(words, 6127105753444853707L), 39);
                                    return new String(bytes, 0, 39);
                                }
                                continue outer;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Supplies the text used when rules is null, as 37 of 40 decoded bytes. guard must be 0 here:
     * a non-zero value takes the first break, which returns to the loop that reassigns words[3]
     * and re-enters the same test. The probes read 0, 0, 1, 1, 0 on the pass that returns.
     */
    private static String decodeNullSpecMessage() {
        long[] words = new long[5];
        outer: while (true) {
            words[0] = 6505275216702288257L;
            middle: while (true) {
                words[1] = 6269695994279126160L;
                inner: while (true) {
                    words[2] = 6850654629457308355L;
                    while (true) {
                        words[3] = 4615666593190208655L;
                        while (true) {
                            words[4] = 3703933993761778371L;
                            int probe1;
                            try {
                                probe1 = guard;
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (probe1 != 0) {
                                break;
                            }
                            int probe2;
                            try {
                                probe2 = guard;
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (probe2 != 0) {
                                continue outer;
                            }
                            int probe3;
                            try {
                                probe3 = guard + 1;
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (probe3 == 0) {
                                continue middle;
                            }
                            int probe4;
                            try {
                                probe4 = guard + 1;
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (probe4 != 0) {
                                int probe5;
                                try {
                                    probe5 = guard;
                                } catch (InternalError e) {
                                    e.printStackTrace();
                                    return null;
                                }
                                if (probe5 == 0) {
                                    byte[] bytes = Arrays.copyOf(decodeBytes(words, 3703933873170629859L), 37);
                                    return new String(bytes, 0, 37);
                                }
                                continue inner;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the delete-failure message from a decoded prefix, the file path, a decoded pair, the
     * base path, a second decoded pair, the entry name and a final decoded character. If the
     * decoded pieces are written P, L, T and C, then for /d/x, /d and x the result is P/d/xL/dTxC.
     * Each append heads a labelled loop, so on the guard == 0 pass each piece is appended exactly
     * once.
     */
    private static String formatDeleteFailure(String filePath, String directoryPath, String name) {
        // The prefix is appended outside every loop, so no jump back can repeat it.
        StringBuilder builder = new StringBuilder().append(decodeBuilderPrefix());
        outer: while (true) {
            builder = builder.append(filePath);
            middle: while (true) {
                builder = builder.append(decodeLeadingPair()).append(directoryPath);
                inner: while (true) {
                    builder = builder.append(decodeTrailingPair());
                    while (true) {
                        builder = builder.append(name);
                        while (true) {
                            builder = builder.append(decodeSingleChar());
                            int probe1;
                            try {
                                probe1 = guard;
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            // A non-zero guard breaks to the name loop, which appends name again
                            // before the next test. builder then keeps growing, so the method
                            // finishes only with guard at 0.
                            if (probe1 != 0) {
                                break;
                            }
                            int probe2;
                            try {
                                probe2 = guard;
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (probe2 != 0) {
                                continue middle;
                            }
                            int probe3;
                            try {
                                probe3 = guard + 1;
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (probe3 == 0) {
                                continue inner;
                            }
                            int probe4;
                            try {
                                probe4 = guard;
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (probe4 != 0) {
                                continue outer;
                            }
                            int probe5;
                            try {
                                probe5 = guard;
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (probe5 == 0) {
                                return builder.toString();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Supplies the message format that log.info receives together with each deleted File, as 22 of
     * 24 decoded bytes. words[2] is filled only after the first two probes, and it is set again on
     * any later pass before decoding. With guard 0 the probes read 1, 1, 0, 0, 1. A guard of -1
     * loops at the first break, and any other non-zero guard loops through continue outer.
     */
    private static String decodeDeleteLogMessage() {
        long[] words = new long[3];
        outer: while (true) {
            middle: while (true) {
                words[0] = 3379404965979206993L;
                inner: while (true) {
                    while (true) {
                        words[1] = 3434002341390824757L;
                        while (true) {
                            int probe1;
                            try {
                                probe1 = guard + 1;
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (probe1 == 0) {
                                break;
                            }
                            int probe2;
                            try {
                                probe2 = guard + 1;
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (probe2 == 0) {
                                continue middle;
                            }
                            words[2] = 5298514537289923708L;
                            int probe3;
                            try {
                                probe3 = guard;
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (probe3 != 0) {
                                continue outer;
                            }
                            int probe4;
                            try {
                                probe4 = guard;
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (probe4 == 0) {
                                int probe5;
                                try {
                                    probe5 = guard + 1;
                                } catch (VirtualMachineError e) {
                                    e.printStackTrace();
                                    return null;
                                }
                                if (probe5 != 0) {
                                    byte[] bytes = Arrays.copyOf(decodeBytes(words, 5298598885609820181L), 22);
                                    return new String(bytes, 0, 22);
                                }
                                continue inner;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Supplies the message format logged for each missing file queued for download, as 21 of 24
     * decoded bytes. With guard 0 the probes read 1, 0, 0, 0, 0, and the three nested tests all
     * pass. A guard of -1 loops through continue middle, and any other non-zero value loops at the
     * break.
     */
    private static String decodeAddLogMessage() {
        long[] words = new long[3];
        outer: while (true) {
            middle: while (true) {
                words[0] = -6468219768923799226L;
                inner: while (true) {
                    while (true) {
                        words[1] = -1567710728668620449L;
                        while (true) {
                            int probe1;
                            try {
                                probe1 = guard + 1;
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (probe1 == 0) {
                                continue middle;
                            }
                            int probe2;
                            try {
                                probe2 = guard;
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (probe2 != 0) {
                                break;
                            }
                            words[2] = -8768464017377764014L;
                            int probe3;
                            try {
                                probe3 = guard;
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (probe3 == 0) {
                                int probe4;
                                try {
                                    probe4 = guard;
                                } catch (InternalError e) {
                                    e.printStackTrace();
                                    return null;
                                }
                                if (probe4 == 0) {
                                    int probe5;
                                    try {
                                        probe5 = guard;
                                    } catch (InternalError e) {
                                        e.printStackTrace();
                                        return null;
                                    }
                                    if (probe5 == 0) {
                                        byte[] bytes = Arrays.copyOf(decodeBytes(words, -8768464448407782339L), 21);
                                        return new String(bytes, 0, 21);
                                    }
                                    continue outer;
                                }
                                continue inner;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Supplies the message format logged for each file whose local entry differs from the index,
     * as 22 of 24 decoded bytes. The pass that returns reads 0, 0, 0, 1, 1. Any non-zero guard
     * takes the first break and re-enters the loop that refills words[1].
     */
    private static String decodeChangedLogMessage() {
        long[] words = new long[3];
        outer: while (true) {
            middle: while (true) {
                words[0] = 7436400282984063299L;
                inner: while (true) {
                    while (true) {
                        words[1] = 3471553720664275290L;
                        while (true) {
                            int probe1;
                            try {
                                probe1 = guard;
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (probe1 != 0) {
                                break;
                            }
                            int probe2;
                            try {
                                probe2 = guard;
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (probe2 != 0) {
                                continue middle;
                            }
                            words[2] = 5142939956522857802L;
                            int probe3;
                            try {
                                probe3 = guard;
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (probe3 == 0) {
                                int probe4;
                                try {
                                    probe4 = guard + 1;
                                } catch (VirtualMachineError e) {
                                    e.printStackTrace();
                                    return null;
                                }
                                if (probe4 != 0) {
                                    int probe5;
                                    try {
                                        probe5 = guard + 1;
                                    } catch (VirtualMachineError e) {
                                        e.printStackTrace();
                                        return null;
                                    }
                                    if (probe5 != 0) {
                                        byte[] bytes = Arrays.copyOf(decodeBytes(words, 5142841124293008440L), 22);
                                        return new String(bytes, 0, 22);
                                    }
                                    continue inner;
                                }
                                continue outer;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Supplies the leading text of the not-a-directory message. Unlike the other word decoders, no
     * Arrays.copyOf trims the result, so the string covers all 24 decoded bytes, including any
     * trailing ones. With guard 0 the probes read 0, 1, 1, 1, 1; a non-zero guard breaks back and
     * repeats.
     */
    private static String decodeFragment() {
        long[] words = new long[3];
        outer: while (true) {
            middle: while (true) {
                words[0] = 1271100893808798119L;
                inner: while (true) {
                    while (true) {
                        words[1] = 6046038000733762188L;
                        while (true) {
                            int probe1;
                            try {
                                probe1 = guard;
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (probe1 != 0) {
                                break;
                            }
                            int probe2;
                            try {
                                probe2 = guard + 1;
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (probe2 == 0) {
                                continue middle;
                            }
                            words[2] = 1276167476659664015L;
                            int probe3;
                            try {
                                probe3 = guard + 1;
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (probe3 == 0) {
                                continue inner;
                            }
                            int probe4;
                            try {
                                probe4 = guard + 1;
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (probe4 == 0) {
                                continue outer;
                            }
                            int probe5;
                            try {
                                probe5 = guard + 1;
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (probe5 != 0) {
                                byte[] bytes = decodeBytes(words, 3587032351153178606L);
                                return new String(bytes);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Produces the decoded fragment followed by path. The variable part first holds the fragment
     * and then path. So the append at the head of the second loop writes the fragment, and the
     * append after probe1 writes the path. Moving part = path above the first append would drop
     * the fragment.
     */
    private static String formatNotDirectoryMessage(String path) {
        StringBuilder builder = new StringBuilder();
        outer: while (true) {
            String part = decodeFragment();
            while (true) {
                builder = builder.append(part);
                while (true) {
                    int probe1;
                    try {
                        part = path;
                        probe1 = guard;
                    } catch (InternalError e) {
                        e.printStackTrace();
                        return null;
                    }
                    // A non-zero guard breaks back to the loop head, which appends part, now path,
                    // once more on every turn, so a result comes only when guard is 0.
                    if (probe1 != 0) {
                        break;
                    }
                    builder = builder.append(part);
                    int probe2;
                    try {
                        probe2 = guard;
                    } catch (InternalError e) {
                        e.printStackTrace();
                        return null;
                    }
                    if (probe2 == 0) {
                        int probe3;
                        try {
                            probe3 = guard;
                        } catch (InternalError e) {
                            e.printStackTrace();
                            return null;
                        }
                        if (probe3 == 0) {
                            return builder.toString();
                        }
                        continue outer;
                    }
                }
            }
        }
    }

    /**
     * Supplies the prefix of the delete-failure message, as 28 of 32 decoded bytes. words[3] is
     * set only after the first probe passes, so every return path has filled all four words. The
     * probes read 0, 1, 1, 1, 0 on the returning pass, and any non-zero guard loops through
     * continue middle.
     */
    private static String decodeBuilderPrefix() {
        long[] words = new long[4];
        outer: while (true) {
            middle: while (true) {
                words[0] = -7500746501733321949L;
                inner: while (true) {
                    words[1] = -8740361229871926774L;
                    while (true) {
                        words[2] = -8797786428927936699L;
                        while (true) {
                            int probe1;
                            try {
                                probe1 = guard;
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (probe1 != 0) {
                                continue middle;
                            }
                            words[3] = -2033486654720541172L;
                            int probe2;
                            try {
                                probe2 = guard + 1;
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (probe2 != 0) {
                                int probe3;
                                try {
                                    probe3 = guard + 1;
                                } catch (VirtualMachineError e) {
                                    e.printStackTrace();
                                    return null;
                                }
                                if (probe3 != 0) {
                                    int probe4;
                                    try {
                                        probe4 = guard + 1;
                                    } catch (VirtualMachineError e) {
                                        e.printStackTrace();
                                        return null;
                                    }
                                    if (probe4 != 0) {
                                        int probe5;
                                        try {
                                            probe5 = guard;
                                        } catch (InternalError e) {
                                            e.printStackTrace();
                                            return null;
                                        }
                                        if (probe5 == 0) {
                                            byte[] bytes = Arrays.copyOf(decodeBytes(words, -2033486654189661595L), 28);
                                            return new String(bytes, 0, 28);
                                        }
                                        break;
                                    }
                                    continue inner;
                                }
                                continue outer;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Supplies the single character that ends the base location. The first do-while refills
     * words[0] until guard reads 0, so a non-zero guard holds it there. After decoding, only the
     * lowest byte of the word survives the trim to length 1, and the second loop again exits only
     * on guard 0.
     */
    private static String decodeOneCharB() {
        long[] words = new long[1];
        int probe;
        do {
            words[0] = -1429301949298231067L;
            try {
                probe = guard;
            } catch (InternalError e) {
                e.printStackTrace();
                return null;
            }
        } while (probe != 0);
        byte[] bytes = decodeBytes(words, -1429301949298231094L);
        int next;
        do {
            bytes = Arrays.copyOf(bytes, 1);
            try {
                next = guard;
            } catch (InternalError e) {
                e.printStackTrace();
                return null;
            }
        } while (next != 0);
        return new String(bytes, 0, 1);
    }

    /**
     * Supplies the final character of both failure messages. The first loop needs guard at 0 to
     * exit. The second loop exits unless guard is -1, so overall the method returns only with
     * guard at 0.
     */
    private static String decodeSingleChar() {
        long[] words = new long[1];
        int probe;
        do {
            words[0] = -2493807237411709634L;
            try {
                probe = guard;
            } catch (InternalError e) {
                e.printStackTrace();
                return null;
            }
        } while (probe != 0);
        byte[] bytes = decodeBytes(words, -2493807237411709673L);
        int next;
        do {
            bytes = Arrays.copyOf(bytes, 1);
            try {
                next = guard + 1;
            } catch (VirtualMachineError e) {
                e.printStackTrace();
                return null;
            }
        } while (next == 0);
        return new String(bytes, 0, 1);
    }

    // XORs each word with the key and unpacks it into eight bytes, lowest byte first.
    private static byte[] decodeBytes(long[] words, long key) {
        // Once the loops finish, the output holds words.length * 8 bytes, for example 40 for five
        // words. Callers trim it to their own length with Arrays.copyOf, except decodeFragment.
        byte[] out = new byte[words.length * 8];
        int w = 0;
        outer:
        while (w < words.length) {
            for (int b = 0; b < 8; b++) {
                try {
                    // For any guard other than -1 this test passes, and byte b of word w is stored
                    // at index w*8+b. For example, a word 0x4142 with key 0x0003 XORs to 0x4141,
                    // giving 0x41 at index 0, 0x41 at index 1 and 0 in indices 2 to 7. The & 0xFF
                    // mask drops the sign bits that >> copies in for negative words.
                    if (guard + 1 != 0) {
                        out[w * 8 + b] = (byte) ((((long) words[w] ^ key) >> (b * 8)) & 0xFF);
                        continue;
                    }
                } catch (VirtualMachineError vme) {
                    vme.printStackTrace();
                    return null;
                }
                // This is reached only when guard is -1. Then guard + 1 is 0, and the method
                // returns null instead of a partly filled array.
                try {
                    if (guard + 1 != 0) {
                        break outer;
                    }
                    else return null;
                } catch (InternalError ie) {
                    // The handler tests guard again. With 0 it moves on to the next byte, leaving
                    // this one unwritten. With -1 it returns null. With any other value it stops
                    // decoding and returns the array as filled so far.
                    ie.getCause().printStackTrace();
                    try {
                        if (guard + 1 != 0) {
                            try {
                                if (guard == 0) {
                                    try {
                                        if (guard + 1 == 0) return null;
                                    } catch (VirtualMachineError vme) {
                                        vme.printStackTrace();
                                    }
                                } else {
                                    break outer;
                                }
                            } catch(InternalError ie2) {
                                ie2.printStackTrace();
                                return null;
                            }
                        }
                        else return null;
                    } catch (VirtualMachineError vme) {
                        vme.printStackTrace();
                        return null;
                    }
                }
            }
            // Moves to the next word only after all eight bytes have been written; break outer
            // skips this and returns the array as it stands.
            w++;
            continue;
        }
        return out;
    }

    /**
     * Supplies the second pair of the failure messages, placed between the base path and the entry
     * name. It keeps 2 of the 8 decoded bytes. The first loop needs guard 0, and the second loop
     * exits unless guard is -1.
     */
    private static String decodeTrailingPair() {
        long[] words = new long[1];
        int probe;
        do {
            words[0] = 5152432596091741728L;
            try {
                probe = guard;
            } catch (InternalError e) {
                e.printStackTrace();
                return null;
            }
        } while (probe != 0);
        byte[] bytes = decodeBytes(words, 5152432596091733516L);
        int next;
        do {
            bytes = Arrays.copyOf(bytes, 2);
            try {
                next = guard + 1;
            } catch (VirtualMachineError e) {
                e.printStackTrace();
                return null;
            }
        } while (next == 0);
        return new String(bytes, 0, 2);
    }

    /**
     * Joins base, a decoded segment, name and one decoded character, in that order, reusing part
     * for each piece; with base B and name n the result is B, then the segment, then n, then the
     * character. A null base or name is appended by StringBuilder as the four letters null. With
     * guard 0 the probes read 1, 0, 1, 0, 0.
     */
    private static String formatPathMessage(String base, String name) {
        StringBuilder builder = new StringBuilder();
        String part = base;
        outer: while (true) {
            builder = builder.append(part);
            part = decodeMiddleSegment();
            middle: while (true) {
                builder = builder.append(part);
                inner: while (true) {
                    part = name;
                    while (true) {
                        builder = builder.append(part);
                        while (true) {
                            // The character fetched here is appended only after three probes. Any
                            // jump back taken before that discards it, and the loop at the target
                            // label appends the earlier pieces again.
                            part = decodeOneCharB();
                            int probe1;
                            try {
                                probe1 = guard + 1;
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (probe1 == 0) {
                                continue outer;
                            }
                            int probe2;
                            try {
                                probe2 = guard;
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (probe2 != 0) {
                                break;
                            }
                            int probe3;
                            try {
                                probe3 = guard + 1;
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (probe3 == 0) {
                                continue middle;
                            }
                            // This append completes the string. It happens before probe4, so the
                            // jump back to inner on a non-zero guard would append name and the
                            // character again.
                            builder = builder.append(part);
                            int probe4;
                            try {
                                probe4 = guard;
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (probe4 != 0) {
                                continue inner;
                            }
                            int probe5;
                            try {
                                probe5 = guard;
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (probe5 == 0) {
                                return builder.toString();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Supplies the segment placed between the base value and the rules name in the base location,
     * as 17 of 24 decoded bytes. Every probe reads guard + 1, so any guard except -1 returns on
     * the first pass; -1 loops through continue middle.
     */
    private static String decodeMiddleSegment() {
        long[] words = new long[3];
        outer: while (true) {
            middle: while (true) {
                words[0] = 1047995868900507860L;
                inner: while (true) {
                    while (true) {
                        words[1] = 1049125067342414729L;
                        while (true) {
                            int probe1;
                            try {
                                probe1 = guard + 1;
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (probe1 == 0) {
                                continue middle;
                            }
                            int probe2;
                            try {
                                probe2 = guard + 1;
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (probe2 == 0) {
                                break;
                            }
                            words[2] = 7774156195119836374L;
                            int probe3;
                            try {
                                probe3 = guard + 1;
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (probe3 == 0) {
                                continue outer;
                            }
                            int probe4;
                            try {
                                probe4 = guard + 1;
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (probe4 != 0) {
                                int probe5;
                                try {
                                    probe5 = guard + 1;
                                } catch (VirtualMachineError e) {
                                    e.printStackTrace();
                                    return null;
                                }
                                if (probe5 != 0) {
                                    byte[] bytes = Arrays.copyOf(decodeBytes(words, 7774156195119836411L), 17);
                                    return new String(bytes, 0, 17);
                                }
                                continue inner;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Supplies the prefix of the mkdir-failure message, as 25 of 32 decoded bytes. On the
     * returning pass the probes read 1, 1, 0, 0, 1. A guard of -1 loops at the first break, and
     * any other non-zero value loops through continue middle, which refills words[1] and words[2].
     */
    private static String decodeFormatPrefix() {
        long[] words = new long[4];
        outer: while (true) {
            words[0] = 9061429425829235238L;
            middle: while (true) {
                words[1] = 7908508977969138447L;
                inner: while (true) {
                    while (true) {
                        words[2] = 8111723023379126537L;
                        while (true) {
                            int probe1;
                            try {
                                probe1 = guard + 1;
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (probe1 == 0) {
                                break;
                            }
                            words[3] = 711795690681641792L;
                            int probe2;
                            try {
                                probe2 = guard + 1;
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (probe2 == 0) {
                                continue outer;
                            }
                            int probe3;
                            try {
                                probe3 = guard;
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (probe3 != 0) {
                                continue middle;
                            }
                            int probe4;
                            try {
                                probe4 = guard;
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (probe4 == 0) {
                                int probe5;
                                try {
                                    probe5 = guard + 1;
                                } catch (VirtualMachineError e) {
                                    e.printStackTrace();
                                    return null;
                                }
                                if (probe5 != 0) {
                                    byte[] bytes = Arrays.copyOf(decodeBytes(words, 711795690681641824L), 25);
                                    return new String(bytes, 0, 25);
                                }
                                continue inner;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the mkdir-failure message with the same layout as the delete-failure message: a
     * decoded prefix, the folder path, the leading pair, the base path, the trailing pair, the
     * entry name and a final character. Only the prefix differs. Each piece is appended once on
     * the guard == 0 pass.
     */
    private static String formatMkdirFailure(String dirPath, String directoryPath, String name) {
        StringBuilder builder = new StringBuilder().append(decodeFormatPrefix());
        outer: while (true) {
            builder = builder.append(dirPath);
            middle: while (true) {
                builder = builder.append(decodeLeadingPair());
                inner: while (true) {
                    builder = builder.append(directoryPath);
                    while (true) {
                        builder = builder.append(decodeTrailingPair()).append(name);
                        while (true) {
                            builder = builder.append(decodeSingleChar());
                            int probe1;
                            try {
                                probe1 = guard + 1;
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (probe1 == 0) {
                                continue middle;
                            }
                            int probe2;
                            try {
                                probe2 = guard + 1;
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                return null;
                            }
                            if (probe2 == 0) {
                                continue inner;
                            }
                            int probe3;
                            try {
                                probe3 = guard;
                            } catch (InternalError e) {
                                e.printStackTrace();
                                return null;
                            }
                            // A non-zero guard other than -1 skips this block and repeats the
                            // innermost loop, which appends the final character again on every
                            // turn; guard -1 instead loops through continue middle.
                            if (probe3 == 0) {
                                int probe4;
                                try {
                                    probe4 = guard;
                                } catch (InternalError e) {
                                    e.printStackTrace();
                                    return null;
                                }
                                if (probe4 == 0) {
                                    int probe5;
                                    try {
                                        probe5 = guard;
                                    } catch (InternalError e) {
                                        e.printStackTrace();
                                        return null;
                                    }
                                    if (probe5 == 0) {
                                        return builder.toString();
                                    }
                                    break;
                                }
                                continue outer;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Supplies the first pair of both failure messages, placed between the failing path and the
     * base path, and keeps 2 of the 8 decoded bytes. The first loop exits unless guard is -1, but
     * the second exits only on guard 0, so the method returns only with guard at 0.
     */
    private static String decodeLeadingPair() {
        long[] words = new long[1];
        int probe;
        do {
            words[0] = 8805821914234819806L;
            try {
                probe = guard + 1;
            } catch (VirtualMachineError e) {
                e.printStackTrace();
                return null;
            }
        } while (probe == 0);
        byte[] bytes = decodeBytes(words, 8805821914234830078L);
        int next;
        do {
            bytes = Arrays.copyOf(bytes, 2);
            try {
                next = guard;
            } catch (InternalError e) {
                e.printStackTrace();
                return null;
            }
        } while (next != 0);
        return new String(bytes, 0, 2);
    }

}
