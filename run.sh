#!/usr/bin/env bash
# Builds the game and starts it in MicroEmulator 2.0.4. Arguments go to the emulator before the
# MIDlet class, e.g. --device org/microemu/device/large/device.xml for the 240x320 skin.
set -e
cd "$(dirname "$0")"
mvn -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=runtime
# The MIDlet calls System.gc() per record read and per loop turn; explicit GC is switched off.
java -XX:+DisableExplicitGC -cp "target/classes:$(cat target/classpath.txt)" org.microemu.app.Main "$@" MainMidlet
