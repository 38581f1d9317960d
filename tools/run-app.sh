#!/bin/bash
# Starts the app (README): commands on standard input, the screen on standard output.
#   tools/run-app.sh [-Drun.activity=CLASS] [-Dapp.server=URL] [other mvn options, e.g. -o]
set -euo pipefail
cd "$(dirname "$0")/.."
exec mvn -q test-compile exec:exec@run-app "$@"
