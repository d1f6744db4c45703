#!/usr/bin/env python3
"""Finds which files of src/main/java compile together with those on the build list, and rewrites the list.

usage: python3 build/tools/grow_sources.py [--dry-run]      (from the repository root)

Compiles the listed files with every other candidate (kotlinc over the .kt files with the .java files as
sources, then javac with the Kotlin classes), drops each file that has an error and each file that names a class
of a dropped file, and repeats until a round compiles cleanly; what remains is written to build/sources.list.
Files already on the list must stay compiling: if one of them fails, the script stops and names it.
The stand-ins under stubs/ are candidates too (build/stubs.list), since some of them use the project's types.
Candidates leave out pieces of a class (A.2.java), and the paths in build/sources.exclude (the second copy of a
class that stands twice; one path per line, '#' comments).
Needs the libraries unpacked, R made and the protos generated, which it does through Maven,
build/tools/resources.py and build/tools/protos.py.
"""
import os, re, subprocess, sys, tempfile

ROOT = os.getcwd()
SRC = os.path.join(ROOT, 'src', 'main', 'java')
LIST = os.path.join(ROOT, 'build', 'sources.list')
STUB_LIST = os.path.join(ROOT, 'build', 'stubs.list')
STUBS = os.path.join(ROOT, 'stubs')
EXCLUDE = os.path.join(ROOT, 'build', 'sources.exclude')
WORK = os.path.join(ROOT, 'build', 'app', 'target', 'grow')
LIBS = os.path.join(ROOT, 'build', 'android-libs')
POM = open(os.path.join(ROOT, 'pom.xml')).read()
KOTLIN = re.search(r'<kotlin.version>(.*?)<', POM).group(1)
ANDROID_ALL = re.search(r'<android.all>(.*?)<', POM).group(1)
M2 = os.path.expanduser('~/.m2/repository')


def run(cmd, **kw):
    return subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, universal_newlines=True, **kw)


def mvn(*args, cwd=ROOT):
    r = run(['mvn', '-q', '-B', *args], cwd=cwd)
    if r.returncode:
        sys.exit(r.stdout)


def read_lines(path):
    if not os.path.exists(path):
        return []
    return [l.strip() for l in open(path) if l.strip() and not l.startswith('#')]


def setup():
    os.makedirs(WORK, exist_ok=True)
    mvn('-f', os.path.join(LIBS, 'pom.xml'), 'process-resources', 'dependency:build-classpath',
        '-Dmdep.includeTypes=jar', '-Dmdep.outputFile=' + os.path.join(WORK, 'libs-cp.txt'))
    android_all = f'{M2}/org/robolectric/android-all/{ANDROID_ALL}/android-all-{ANDROID_ALL}.jar'
    if not os.path.exists(android_all):
        mvn('dependency:get', f'-Dartifact=org.robolectric:android-all:{ANDROID_ALL}', '-Dtransitive=false')
    r = run([sys.executable, os.path.join(ROOT, 'build', 'tools', 'resources.py'),
             os.environ.get('GROW_MANIFEST', os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')),
             os.environ.get('GROW_RES', os.path.join(ROOT, 'src', 'main', 'res')),
             os.path.join(LIBS, 'target', 'aar'), '/usr/share/android-framework-res/framework-res.apk',
             os.path.join(WORK, 'res'), android_all])
    if r.returncode:
        sys.exit(r.stdout)
    app_pom = os.path.join(ROOT, 'build', 'app', 'pom.xml')
    mvn('-f', app_pom, 'dependency:copy@protoc')
    version = re.search(r'<protobuf.version>(.*?)<', open(app_pom).read()).group(1)
    r = run([sys.executable, os.path.join(ROOT, 'build', 'tools', 'protos.py'),
             os.path.join(ROOT, 'build', 'app', 'target', 'protoc', 'protoc.exe'), os.path.join(ROOT, 'src', 'main', 'proto'),
             os.path.join(WORK, 'proto'),
             f'{M2}/com/google/protobuf/protobuf-javalite/{version}/protobuf-javalite-{version}.jar'])
    if r.returncode:
        sys.exit(r.stdout)
    kc = os.path.join(WORK, 'kc')
    os.makedirs(kc, exist_ok=True)
    with open(os.path.join(kc, 'pom.xml'), 'w') as f:
        f.write(f'''<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>
<groupId>grow</groupId><artifactId>kc</artifactId><version>1</version><packaging>pom</packaging><dependencies>
<dependency><groupId>org.jetbrains.kotlin</groupId><artifactId>kotlin-compiler-embeddable</artifactId><version>{KOTLIN}</version></dependency>
<dependency><groupId>org.jetbrains.kotlin</groupId><artifactId>kotlin-parcelize-compiler</artifactId><version>{KOTLIN}</version></dependency>
</dependencies></project>''')
    mvn('dependency:build-classpath', '-Dmdep.outputFile=cp.txt', cwd=kc)
    cp = [android_all, os.path.join(LIBS, 'target', 'classes')] + open(os.path.join(WORK, 'libs-cp.txt')).read().strip().split(':')
    return ':'.join(cp), open(os.path.join(kc, 'cp.txt')).read().strip()


def sources_under(folder):
    out = []
    for root, _, files in os.walk(folder):
        out += [os.path.join(root, f) for f in files if f.endswith(('.java', '.kt'))]
    return sorted(out)


def declarations(path):
    """package and top-level names a file declares"""
    text = open(path, encoding='utf-8', errors='replace').read()
    m = re.search(r'^\s*package\s+([\w.]+)', text, re.M)
    names = {os.path.basename(path).split('.')[0]}
    if path.endswith('.kt'):
        names |= set(re.findall(r'^(?:[a-z]+ )*(?:class|interface|object|typealias|fun|val|var)\s+(?:<[^>]*>\s*)?(?:[\w.]+\.)?(\w+)', text, re.M))
    return (m.group(1) if m else ''), names, text


PIECE = re.compile(r'\.\d+\.(java|kt)$')
ERROR = re.compile(r'^([^:\s]+\.(?:kt|java)):\d+(?::\d+)?: error:', re.M)
CRASH = re.compile(r'While analysing (\S+?\.kt)')


def main():
    dry = '--dry-run' in sys.argv
    cp, kc_cp = setup()
    parcelize = next(p for p in kc_cp.split(':') if 'parcelize-compiler' in p)
    # keys: paths under src/main/java, and under stubs/ with the prefix 'stubs/'
    listed = set(read_lines(LIST)) | {'stubs/' + p for p in read_lines(STUB_LIST)}
    excluded = set(read_lines(EXCLUDE))
    files = {os.path.relpath(p, SRC): p for p in sources_under(SRC)}
    files.update({'stubs/' + os.path.relpath(p, STUBS): p for p in sources_under(STUBS)})
    candidates = {rel for rel in files if not PIECE.search(rel) and rel not in excluded}
    info = {rel: declarations(files[rel]) for rel in candidates}
    extra = sources_under(os.path.join(WORK, 'res', 'r')) + sources_under(os.path.join(WORK, 'proto'))
    by_path = {p: rel for rel, p in files.items()}

    def drop(bad):
        """drops the files with errors and, by name, every file that uses a class they declare"""
        queue, gone = list(bad), set()
        while queue:
            rel = queue.pop()
            if rel not in candidates:
                continue
            candidates.discard(rel)
            gone.add(rel)
            package, names, _ = info[rel]
            for other in list(candidates - listed):  # a listed file leaves only on the compiler's word
                opackage, _, text = info[other]
                for n in names:
                    if (package and re.search(r'\b%s\b' % re.escape(package + '.' + n), text)) or (
                            opackage == package and n[:1].isupper() and re.search(r'\b%s\b' % re.escape(n), text)
                            and not re.search(r'^import\s+[\w.]+\.%s\b' % re.escape(n), text, re.M)):
                        queue.append(other)
                        break
        return gone

    rounds = 0
    while True:
        rounds += 1
        kt = [files[r] for r in sorted(candidates) if r.endswith('.kt')]
        jv = [files[r] for r in sorted(candidates) if r.endswith('.java')]
        out = tempfile.mkdtemp(dir=WORK)
        args = os.path.join(out, 'args')
        with open(args, 'w') as f:
            f.write('\n'.join(['-d', out + '/kt', '-cp', cp, '-no-stdlib', '-no-reflect', '-jvm-target', '17', '-nowarn',
                               '-Xsuppress-version-warnings', '-Xnullability-annotations=@android.annotation:warn',
                               '-Xplugin=' + parcelize] + kt + jv + extra))
        bad = set()
        if kt:
            r = run(['java', '-Xmx8g', '-Xss8m', '-cp', kc_cp, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '@' + args])
            with open(os.path.join(WORK, f'kotlinc-round{rounds}.log'), 'w') as f:
                f.write(r.stdout)
            bad = {by_path[p] for p in map(os.path.abspath, ERROR.findall(r.stdout) + CRASH.findall(r.stdout)) if p in by_path}
            if r.returncode and not bad:
                sys.exit('kotlinc failed outside the candidates:\n' + r.stdout[-5000:])
        if not bad and jv:
            with open(args, 'w') as f:
                f.write('\n'.join(['-d', out + '/j', '-cp', cp + ':' + out + '/kt', '-encoding', 'UTF-8', '-proc:none',
                                   '-nowarn', '-Xmaxerrs', '100000'] + jv + [e for e in extra if e.endswith('.java')]))
            r = run(['javac', '@' + args])
            with open(os.path.join(WORK, f'javac-round{rounds}.log'), 'w') as f:
                f.write(r.stdout)
            bad = {by_path[p] for p in map(os.path.abspath, ERROR.findall(r.stdout)) if p in by_path}
            if r.returncode and not bad:
                sys.exit('javac failed outside the candidates:\n' + r.stdout[-5000:])
        run(['rm', '-rf', out])
        if not bad:
            break
        if bad & listed:
            sys.exit('listed files no longer compile: ' + ' '.join(sorted(bad & listed)))
        gone = drop(bad)
        print(f'round {rounds}: {len(bad)} with errors ({", ".join(sorted(bad)[:3])}...), {len(gone)} dropped, {len(candidates)} left', flush=True)
    added = sorted(candidates - listed)
    print(f'{len(candidates)} files compile ({len(added)} new):')
    for rel in added:
        print('  + ' + rel)
    print('left out: ' + ' '.join(sorted(set(files) - candidates - excluded)) if '--verbose' in sys.argv else '')
    if not dry:
        with open(LIST, 'w') as f:
            f.write('\n'.join(sorted(c for c in candidates if not c.startswith('stubs/'))) + '\n')
        with open(STUB_LIST, 'w') as f:
            f.write('\n'.join(sorted(c[len('stubs/'):] for c in candidates if c.startswith('stubs/'))) + '\n')


main()
