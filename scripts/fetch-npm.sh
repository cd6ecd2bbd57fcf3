#!/usr/bin/env bash
# Fetches React Native 0.61.5 (its android/ folder is a Maven repository holding the AAR and its POM)
# and react-native-gesture-handler 1.10.3 (Java sources) from the npm registry into .npm/.
set -euo pipefail
cd "$(dirname "$0")/.."
fetch() { # name version folder
  [ -d ".npm/$3/android" ] && return 0
  mkdir -p ".npm/$3" && tmp=$(mktemp -d)
  (cd "$tmp" && npm pack --silent "$1@$2" >/dev/null)
  tar xzf "$tmp"/*.tgz -C ".npm/$3" --strip-components=1 package/android
  rm -rf "$tmp"
}
fetch react-native 0.61.5 react-native
fetch react-native-gesture-handler 1.10.3 react-native-gesture-handler
