#!/bin/bash
# Starts the app under Robolectric from its launcher (or the activity or fragment named in $1), prints its texts, saves target/screen.png.
cd "$(dirname "$0")/.."
exec mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false ${1:+-Dstart.activity=$1}
