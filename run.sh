#!/usr/bin/env bash
# Builds the game and starts it in MicroEmulator 2.0.4, with the stand-in high-score server
# (stubs/ScoreServer.java) on port 8099 of this machine. Arguments go to the emulator before the
# MIDlet class, e.g. --device org/microemu/device/large/device.xml for the 240x320 skin.
set -e
cd "$(dirname "$0")"
mvn -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=runtime
java stubs/ScoreServer.java 8099 &
server=$!
trap 'kill $server' EXIT
# The MIDlet calls System.gc() per record read and per loop turn; explicit GC is switched off.
# The score's fixed host name reaches the stand-in through the http proxy settings.
java -XX:+DisableExplicitGC -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8099 \
    -cp "target/classes:$(cat target/classpath.txt)" org.microemu.app.Main "$@" MainMidlet
