// Stand-in for the calc server (www.calc-server.example): the user, version, question and image
// endpoints the app's ApiClient calls, reached through the JVM proxy. Solving hands on to nerdamer,
// text recognition to Debian's tesseract. Start: node stubs/server/server.js (env PORT, DATA_DIR, APP_FILE).
const http = require('http'), fs = require('fs'), path = require('path'), crypto = require('crypto');
const { execFile } = require('child_process');
const nerdamer = require('nerdamer');
require('nerdamer/Algebra');
require('nerdamer/Solve');

const PORT = +process.env.PORT || 8765;
const DATA = path.resolve(process.env.DATA_DIR || path.join(__dirname, 'data'));
const APP_FILE = path.resolve(process.env.APP_FILE || path.join(__dirname, '../../target/resources.ap_'));
const HOST = 'http://www.calc-server.example';
const LATEST = '1.10'; // the newest app version the server offers
const UPLOADS = path.join(DATA, 'uploads');
const OCR_CHARS = '0123456789abcdefghijklmnopqrstuvwxyz+-=()/.';
fs.mkdirSync(UPLOADS, { recursive: true });

const md5 = s => crypto.createHash('md5').update(s, 'utf8').digest('hex');
const append = (file, obj) => fs.appendFileSync(path.join(DATA, file), JSON.stringify(obj) + '\n');
const load = file => fs.existsSync(path.join(DATA, file)) ?
	fs.readFileSync(path.join(DATA, file), 'utf8').split('\n').filter(Boolean).map(l => JSON.parse(l)) : [];
const pad = n => String(n).padStart(2, '0');
const now = (d = new Date()) => `${d.getFullYear()}-${pad(d.getMonth() + 1)}-${pad(d.getDate())} ` +
	`${pad(d.getHours())}:${pad(d.getMinutes())}:${pad(d.getSeconds())}`;

const users = new Map(load('users.jsonl').map(u => [u.user, u.passwd]));
const questions = [];

function auth(user, passwd) {
	if (!user || !passwd) return -1;
	if (!users.has(user)) return -4;
	return users.get(user) === passwd ? 0 : -5;
}

// The app's formula text form -> nerdamer syntax
const IN = { '×': '*', '÷': '/', '·': '*', '−': '-', 'π': 'pi', '\n': '', ' ': '' };
function toNerdamer(s) {
	let o = '', i = 0;
	const group = () => {
		let d = 0, j = i;
		do { if (s[j] === '{') d++; else if (s[j] === '}') d--; j++; } while (d && j < s.length);
		const g = s.slice(i + 1, j - 1);
		i = j;
		return g;
	};
	const put = x => { o += (/[\w)]$/.test(o) ? '*' : '') + x; };
	while (i < s.length) {
		if (s.startsWith('\\frac', i)) {
			i += 5;
			const a = toNerdamer(group());
			put(`((${a})/(${toNerdamer(group())}))`);
		} else if (s.startsWith('\\sqrt', i)) {
			i += 5;
			let n = null;
			if (s[i] === '[') { const j = s.indexOf(']', i); n = toNerdamer(s.slice(i + 1, j)); i = j + 1; }
			const a = toNerdamer(group());
			put(n ? `((${a})^(1/(${n})))` : `sqrt(${a})`);
		} else if (s[i] === '{') {
			let b = group();
			if (s[i] === '_') { i++; b = b + '_' + group(); } else b = '(' + toNerdamer(b) + ')';
			if (s[i] === '^') { i++; b = `((${b})^(${toNerdamer(group())}))`; }
			put(b);
		} else {
			const c = s[i++];
			// each letter is a variable of its own: "xy" is x*y
			o += (/[a-zA-Z]/.test(c) && /[a-zA-Z]$/.test(o) ? '*' : '') + (c in IN ? IN[c] : c);
		}
	}
	return o;
}

// nerdamer's text output -> tree
function parse(s) {
	const t = s.match(/\d*\.?\d+|[A-Za-z_]\w*|\S/g);
	let k = 0;
	const eat = c => t[k] === c && ++k;
	const sum = () => {
		const terms = [];
		let sign = 1;
		do {
			const f = prod();
			if (f[0] === '-') terms.push([-sign, f[1]]); else terms.push([sign, f]);
			sign = t[k] === '-' ? -1 : 1;
		} while (eat('+') || eat('-'));
		return terms.length > 1 ? ['+', terms] : terms[0][0] < 0 ? ['-', terms[0][1]] : terms[0][1];
	};
	const prod = () => {
		if (eat('-')) return ['-', prod()];
		let a = power();
		for (let op; (op = t[k]) === '*' || op === '/'; ) { k++; a = [op, a, power()]; }
		return a;
	};
	const power = () => { const b = atom(); return eat('^') ? ['^', b, eat('-') ? ['-', power()] : power()] : b; };
	const atom = () => {
		const x = t[k++];
		if (x === '(') { const e = sum(); eat(')'); return e; }
		if (/^[\d.]/.test(x)) return ['n', x];
		if (!eat('(')) return ['v', x];
		const args = [];
		if (!eat(')')) { do args.push(sum()); while (eat(',')); eat(')'); }
		return ['f', x, args];
	};
	return sum();
}

// tree -> the app's formula text form
const isNum = e => e[0] === 'n' || (e[0] === '/' && e[1][0] === 'n' && e[2][0] === 'n');
const deg = e => e[0] === 'v' ? (e[1] === 'pi' ? 0 : 1) : e[0] === '^' ? deg(e[1]) * (e[2][0] === 'n' ? +e[2][1] : 1) :
	e[0] === '*' ? deg(e[1]) + deg(e[2]) : e[0] === '+' ? Math.max(...e[1].map(x => deg(x[1]))) :
	e[0] === '-' || e[0] === '/' ? deg(e[1]) : e[0] === 'f' ? Math.max(0, ...e[2].map(deg)) : 0;
const name = v => v === 'pi' ? 'π' : v.includes('_') ? v.replace(/^([^_]*)_(.*)$/, '{$1}_{$2}') : v;
const factors = fs => fs.length < 2 ? show(fs[0]) :
	fs.sort((a, b) => isNum(b) - isNum(a) || (a[0] === '+') - (b[0] === '+')).map((f, i) => {
		const s = f[0] === '+' ? `(${show(f)})` : show(f);
		return !i || (isNum(fs[i - 1]) && !/^[\d.]/.test(s)) || /^\{?\(/.test(s) ? s : '×' + s;
	}).join('');
function show(e) {
	switch (e[0]) {
		case 'n': return e[1];
		case 'v': return name(e[1]);
		case 'f': return e[1] === 'sqrt' ? `\\sqrt{${show(e[2][0])}}` : `${e[1]}(${e[2].map(show).join(',')})`;
		case '-': return '-' + (e[1][0] === '+' ? `(${show(e[1])})` : show(e[1]));
		case '/': return `\\frac{${show(e[1])}}{${show(e[2])}}`;
		case '+': return e[1].slice().sort((a, b) => deg(b[1]) - deg(a[1]))
			.map((x, i) => {
				let s = x[1][0] === '+' ? `(${show(x[1])})` : show(x[1]), neg = x[0] < 0;
				if (s[0] === '-') { neg = !neg; s = s.slice(1); }
				return (neg ? '-' : i ? '+' : '') + s;
			}).join('');
		case '*': {
			let neg = '';
			const fs = [], flat = x => x[0] === '*' ? (flat(x[1]), flat(x[2])) : x[0] === '-' ? (neg = neg ? '' : '-', flat(x[1])) : fs.push(x);
			flat(e);
			// factors with a negative power go under a fraction bar
			const inv = f => f[0] === '^' && f[2][0] === '-', num = fs.filter(f => !inv(f));
			const den = fs.filter(inv).map(f => f[2][1][1] === '1' ? f[1] : ['^', f[1], f[2][1]]);
			return neg + (den.length ? `\\frac{${num.length ? factors(num) : '1'}}{${factors(den)}}` : factors(fs));
		}
		case '^': {
			const [, b, p] = e;
			if (p[0] === '-') return `\\frac{1}{${show(p[1][1] === '1' ? b : ['^', b, p[1]])}}`;
			if (p[0] === '/' && p[1][1] === '1' && p[2][0] === 'n')
				return p[2][1] === '2' ? `\\sqrt{${show(b)}}` : `\\sqrt[${p[2][1]}]{${show(b)}}`;
			if (b[0] === 'v' && b[1].includes('_')) return name(b[1]) + `^{${show(p)}}`;
			return `{${b[0] === 'v' || b[0] === 'n' || b[0] === 'f' ? show(b) : `(${show(b)})`}}^{${show(p)}}`;
		}
	}
}
const out = s => show(parse(s));

function solve(exam, v) {
	const e = toNerdamer(exam);
	if (!e.includes('=')) {
		const n = nerdamer(e);
		let r = null;
		if (n.variables().length) try { r = nerdamer.factor(e).toString(); } catch (err) { r = null; }
		if (!r || r === n.toString()) r = nerdamer('simplify(' + e + ')').toString();
		return out(r);
	}
	const vars = nerdamer(e.replace('=', '-(') + ')').variables();
	if (v && !vars.includes(v)) v = v.toLowerCase();
	if (!v || !vars.includes(v)) v = vars.includes('x') ? 'x' : vars[0];
	if (!v) throw new Error('no variable');
	const sols = [...new Set(nerdamer.solveEquations(e, v).map(s => nerdamer('expand(' + s + ')').toString()))].filter(s => !/\bi\b/.test(s));
	if (!sols.length) throw new Error('no solution');
	return sols.map(s => name(v) + '=' + out(s)).join(',');
}

function route(p, q, raw, req, body, reply) {
	const check = () => {
		const at = raw.lastIndexOf('&check=');
		if (at < 0 || !q.get('user') || !q.get('passwd')) return -1;
		return md5(raw.slice(0, at)).substring(20, 30) === q.get('check') ? 0 : -2;
	};
	const a = () => auth(q.get('user'), q.get('passwd'));
	let err;
	switch (p) {
		case '/mobile/user/register.html':
			if ((err = check()) || (err = users.has(q.get('user')) ? -3 : 0)) return reply({ error: err });
			users.set(q.get('user'), q.get('passwd'));
			append('users.jsonl', { user: q.get('user'), passwd: q.get('passwd'), type: q.get('type'), time: now() });
			return reply({ error: '0' });
		case '/mobile/user/login.html':
			if ((err = check()) || (err = a())) return reply({ error: err });
			return reply({ error: 0, data: '' });
		case '/mobile/user/install.html':
			append('installs.jsonl', Object.assign(Object.fromEntries(q), { time: now() }));
			return reply({ error: 0 });
		case '/mobile/user/suggest.html':
			if ((err = a()) || (err = q.get('content') ? 0 : -7)) return reply({ error: err });
			append('feedback.jsonl', { user: q.get('user'), content: q.get('content') });
			return reply({ error: 0 });
		case '/mobile/user/GetAppVersion.html': {
			if ((err = a()) || (err = q.get('vName') ? 0 : -1)) return reply({ error: err });
			if (!fs.existsSync(APP_FILE)) return reply({ error: -11 });
			const version = LATEST;
			return reply({ error: 0, name: '代数计算器', version, intro: `V${version}：解题更准确，拍照识别更快。`,
				refresh_time: now(), down_url: HOST + '/download/altania.apk', fsize: String(fs.statSync(APP_FILE).size) });
		}
		case '/download/altania.apk':
			if (!fs.existsSync(APP_FILE)) return reply({ error: -12 }, 404);
			reply.res.writeHead(200, { 'Content-Type': 'application/vnd.android.package-archive',
				'Content-Length': fs.statSync(APP_FILE).size });
			return fs.createReadStream(APP_FILE).pipe(reply.res);
		case '/mobile/subject/ask.html': {
			const f = new URLSearchParams(body.toString('utf8'));
			if ((err = auth(f.get('username'), f.get('pwd'))) || (err = f.get('question') ? 0 : -7)) return reply({ error: err });
			const m = /^([A-Za-z]\w*):/.exec(f.get('question'));
			const exam = m ? f.get('question').slice(m[0].length) : f.get('question');
			let answer;
			try { answer = solve(exam, m && m[1]); } catch (e) { return reply({ error: -10 }); }
			const old = questions.find(x => String(x.id) === f.get('id'));
			const data = { id: old ? old.id : questions.length + 1, time: now(), exam, answer };
			if (old) Object.assign(old, data); else questions.push(data);
			return reply({ error: 0, data });
		}
		case '/mobile/subject/imageUpload.html': {
			if ((err = a())) return reply({ error: err });
			const type = req.headers['content-type'] || '', bm = /boundary=(?:"([^"]+)"|([^;]+))/.exec(type);
			let file = null;
			if (bm) {
				const b = Buffer.from('--' + (bm[1] || bm[2]));
				for (let pos = body.indexOf(b), next; pos >= 0 && (next = body.indexOf(b, pos + b.length)) >= 0; pos = next) {
					const part = body.subarray(pos + b.length + 2, next - 2), h = part.indexOf('\r\n\r\n');
					const head = part.subarray(0, h).toString();
					if (h > 0 && /name="uploadedfile"/.test(head))
						file = { name: (/filename="([^"]*)"/.exec(head) || [])[1] || '', data: part.subarray(h + 4) };
				}
			}
			if (!file || !file.data.length) return reply({ error: -8 });
			const ext = path.extname(path.basename(file.name)).toLowerCase();
			const name = Date.now() + '_' + crypto.randomBytes(4).toString('hex') + (/^\.\w+$/.test(ext) ? ext : '');
			fs.writeFileSync(path.join(UPLOADS, name), file.data);
			return reply({ error: 0, img_url: HOST + '/upload/' + name });
		}
		case '/mobile/subject/imageGetTxt.html': {
			if ((err = a()) || (err = q.get('img_url') ? 0 : -1)) return reply({ error: err });
			const file = path.join(UPLOADS, path.basename(q.get('img_url').split('?')[0]));
			if (!fs.existsSync(file) || !fs.statSync(file).isFile()) return reply({ error: -12 });
			// the text is read with formula characters only; a plain read that finds no word with any
			// confidence (a blank or unreadable picture) means there is none
			const ocr = (args, done) => execFile('tesseract', [file, 'stdout', '--psm', '7', ...args, 'tsv'], (e, tsv) =>
				done(e ? [] : tsv.split('\n').slice(1).map(l => l.split('\t')).filter(c => c[11] && c[11].trim())));
			return ocr([], plain => ocr(['-c', 'tessedit_char_whitelist=' + OCR_CHARS], words => {
				const text = plain.some(c => +c[10] > 0) ? words.map(c => c[11].trim()).join('') : '';
				reply(text ? { error: 0, text } : { error: -9 });
			}));
		}
		default:
			return reply({ error: -90 });
	}
}

http.createServer((req, res) => {
	const chunks = [];
	req.on('data', c => chunks.push(c));
	req.on('end', () => {
		const u = new URL(req.url, 'http://x'), at = req.url.indexOf('?');
		const reply = (obj, status = 200) => {
			res.writeHead(status, { 'Content-Type': 'application/json; charset=utf-8' });
			res.end(JSON.stringify(obj));
		};
		reply.res = res;
		route(u.pathname, u.searchParams, at < 0 ? '' : req.url.slice(at + 1), req, Buffer.concat(chunks), reply);
	});
}).listen(PORT, () => console.log(`calc server stand-in on port ${PORT}, data in ${DATA}`));
